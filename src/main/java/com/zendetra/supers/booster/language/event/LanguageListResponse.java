/*
 * Result event of a language list request: one constructor carries the list, the other an error
 * message.
 */
package com.zendetra.supers.booster.language.event;

import com.zendetra.supers.booster.language.LanguageBean;

import java.util.ArrayList;

/**
 * <pre>
 * Description: 语言列表获取结果事件
 * </pre>
 */

public class LanguageListResponse {

    public int code;
    public ArrayList<LanguageBean> languages = null;
    public String message;

    public LanguageListResponse(int code, ArrayList<LanguageBean> languages) {
        this.code = code;
        this.languages = languages;
    }

    public LanguageListResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }
    
    /**
     * Only code 200 counts as success; the settings screen reads languages only then.
     */
    public boolean isSuccess() {
        return code == 200;
    }
    
}
