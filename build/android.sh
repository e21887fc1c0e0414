#!/usr/bin/env bash
# The Android steps of the Maven build (pom.xml runs this in generate-sources with the build folder):
# links the sources, unpacks the AARs onto the class paths and makes R and resources.ap_ with Debian's aapt.
set -euo pipefail
B=$1
LEFT_OUT=${2:-build/left-out.txt}
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. Sources: every file of src/main/java but those still listed in build/left-out.txt.
rm -rf "$B/src-main"
grep -v -e '^#' -e '^$' "$LEFT_OUT" | sort >"$B/left-out.sorted" || true
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) |
    comm -23 - "$B/left-out.sorted" | while IFS= read -r f; do
        mkdir -p "$B/src-main/$(dirname "$f")"
        ln -s "$PWD/src/main/java/$f" "$B/src-main/$f"
    done

# 2. AARs: classes.jar and libs/*.jar into the output folder (test-only ones into test-classes).
unpack() { # aar target-classes
    local d="$B/aar/$(basename "$1" .aar)"
    if [ ! -e "$d/.done" ]; then
        rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$1" -d "$d"
        if [ -d "$d/res" ]; then # aapt v1 spellings of three aapt2 ones
            find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' {} +
            find "$d/res" -path '*/values*/*.xml' -exec sed -i -E -e 's|(<attr name="android:[^"]*")\s+format="[^"]*"|\1|g' \
                -e 's|<attr format="[^"]*" (name="android:)|<attr \1|g' {} +
            find "$d/res" \( -path '*/layout*/*.xml' -o -path '*/menu*/*.xml' -o -path '*/xml*/*.xml' \) -exec sed -i 's|"@id/|"@+id/|g' {} +
        fi
        touch "$d/.done"
    fi
    mkdir -p "$2"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -q -o "$j" -d "$2" -x 'META-INF/*' || [ $? = 11 ]; } 2>/dev/null; done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then echo "$d"; fi
}
aars() { tr ':' '\n' <"$1"; echo; }
res_dirs=(); packages=()
while IFS= read -r a; do
    [ -n "$a" ] || continue
    d=$(unpack "$a" "$B/classes")
    if [ -n "$d" ]; then
        res_dirs+=(-S "$d/res")
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
        [ "$p" = androidx.cardview ] || packages+=("$p")
    fi
done < <(aars "$B/aars.txt")
comm -13 <(aars "$B/aars.txt" | sort) <(aars "$B/aars-test.txt" | sort) | while IFS= read -r a; do
    [ -n "$a" ] && unpack "$a" "$B/test-classes" >/dev/null
done

# 3. aapt: a first pass for the symbols, a public.xml that keeps the committed ids, then the build.
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
link() { # out-dir [extra -S]
    mkdir -p "$1/gen"
    aapt package -f --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
        -S src/main/res "${res_dirs[@]}" "${@:2}" "${assets[@]}" -m -J "$1/gen" --output-text-symbols "$1" \
        --extra-packages "$extra" -F "$1/resources.ap_"
}
rm -rf "$B/aapt-symbols" "$B/aapt" "$B/public"
link "$B/aapt-symbols"
mkdir -p "$B/public/values"
python3 build/public.py src/main/java/androidx/cardview/R.java "$B/aapt-symbols/R.txt" >"$B/public/values/public.xml"
link "$B/aapt" -S "$B/public"
rm -rf "$B/generated-sources/aapt"; mkdir -p "$B/generated-sources"
mv "$B/aapt/gen" "$B/generated-sources/aapt"
rm -rf "$B/generated-sources/aapt/androidx/cardview"
python3 build/public.py --check src/main/java/androidx/cardview/R.java "$B/aapt/R.txt"
