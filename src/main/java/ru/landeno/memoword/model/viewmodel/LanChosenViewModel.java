package ru.landeno.memoword.model.viewmodel;

/**
 * An interface language offered in the language picker: its shown name and ISO code.
 */
public class LanChosenViewModel {

    private final String name;
    private final String iso;

    public LanChosenViewModel(String name, String iso) {
        this.name = name;
        this.iso = iso;
    }

    public String getName() {
        return name;
    }

    public String getIso() {
        return iso;
    }
}
