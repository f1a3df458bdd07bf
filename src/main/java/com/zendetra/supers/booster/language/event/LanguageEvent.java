/*
 * Event for a language pack download or update, carrying a code, name, description and optional
 * extra; the settings screen reloads its list on it.
 */
package com.zendetra.supers.booster.language.event;

/**
 * <pre>
 * Description: 语言包下载或更新事件
 * </pre>
 */

public class LanguageEvent {

    public int code;
    /**
     * Both constructors overwrite this default with whatever is passed.
     */
    public String description = "";
    public String name;
    public String extra;

    public LanguageEvent(int code, String name, String description) {
        this.code = code;
        this.name = name;
        this.description = description;
    }
    
    public LanguageEvent(int code, String extra, String name, String description) {
        this.code = code;
        this.extra = extra;
        this.name = name;
        this.description = description;
    }
}
