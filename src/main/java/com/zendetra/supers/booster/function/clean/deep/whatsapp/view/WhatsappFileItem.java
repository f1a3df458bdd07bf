package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

/**
 * One WhatsApp file in a selectable list: its name, its path and whether it is checked for
 * deletion.
 */
public class WhatsappFileItem {
    private final String name;
    private final String path;
    private boolean checked;

    public WhatsappFileItem(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
