package com.cytenia.object;

/**
 * One option of the menu: its title and the drawable resource id of its icon.
 */
public class OptionMenu {
    public String title;
    public int resource;

    public OptionMenu(String title, int resource) {
        this.title = title;
        this.resource = resource;
    }
}
