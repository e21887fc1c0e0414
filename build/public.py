"""Keeps the resource ids that the sources hold as numbers.

public.py COMMITTED_R R.txt          prints a public.xml that pins every int of the committed
                                     androidx/cardview/R.java and the numeric ids below, and gives every
                                     other resource type of R.txt a free type id (aapt v1 takes a public
                                     attr id only when each type has one and 0x01 stays empty).
public.py --check COMMITTED_R R.txt  fails when R.txt gives any of them another value.
"""
import re
import sys

# Ids written as numbers in the code: @OnClick(2131231033) in GuessFragment, @OnClick(2131231382) in
# GuessFragment, @OnClick(2131231772) in LearnFragment (their _ViewBinding files name the ids);
# res/values/ids.xml declares them, as aapt v1 pins only ids declared in values.
NUMERIC_IDS = {"current_card_holder": 2131231033, "learned_holder": 2131231382, "smMenuViewRight": 2131231772}


def committed(path):
    pinned, kind, styleable = {}, None, []
    text = open(path).read()
    for m in re.finditer(r"class (\w+) \{|int (\w+) = (0x[0-9a-f]+);|int\[\] CardView = new int\[\]\{([^}]*)\}", text):
        if m.group(1):
            kind = m.group(1)
        elif m.group(2) and kind != "styleable":
            name = m.group(2).replace("_", ".") if kind == "style" else m.group(2)
            pinned[(kind, name)] = int(m.group(3), 16)
        elif m.group(4):
            styleable = [int(v, 16) for v in m.group(4).replace(",", " ").split()]
    for name, value in NUMERIC_IDS.items():
        pinned[("id", name)] = value
    return pinned, styleable


def symbols(path):
    ids, arrays = {}, {}
    for line in open(path):
        parts = line.split(None, 3)
        if parts[0] == "int[]":
            arrays[parts[2]] = [int(v, 16) for v in re.findall(r"0x[0-9a-f]+", parts[3])]
        elif parts[1] != "styleable":
            ids[(parts[1], parts[2])] = int(parts[3], 16)
    return ids, arrays


def public_xml(pinned, ids):
    types = {kind: value >> 16 & 0xff for (kind, _), value in pinned.items()}
    free = (t for t in range(2, 0x100) if t not in types.values())
    lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
    for (kind, name), value in sorted(pinned.items()):
        lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, value))
    for kind in sorted({kind for kind, _ in ids} - set(types)):
        name = min(n for k, n in ids if k == kind)
        lines.append('    <public type="%s" name="%s" id="0x7f%02x0000"/>' % (kind, name, next(free)))
    lines.append("</resources>")
    return "\n".join(lines)


def check(pinned, styleable, ids, arrays):
    wrong = ["%s/%s: 0x%08x, not 0x%08x" % (k, n, ids.get((k, n.replace(".", "_")), 0), v)
             for (k, n), v in sorted(pinned.items()) if ids.get((k, n.replace(".", "_"))) != v]
    if arrays.get("CardView") != styleable:
        wrong.append("styleable CardView differs")
    if wrong:
        sys.exit("committed resource ids changed:\n  " + "\n  ".join(wrong))


if __name__ == "__main__":
    if sys.argv[1] == "--check":
        pinned, styleable = committed(sys.argv[2])
        check(pinned, styleable, *symbols(sys.argv[3]))
    else:
        pinned, _ = committed(sys.argv[1])
        print(public_xml(pinned, symbols(sys.argv[2])[0]))
