/*
 * Decides whether to offer the user a switch to the system language and builds the dialog that
 * offers it. checkLanguage compares the first segment of the system language code with the code
 * already prompted for and with the app's current language. If they differ, it either calls
 * prepareTip at once or waits for the language list to load through ListLoadTipCallback.
 * prepareTip finds a LanguageBean, stores it with the translation table in tipsBean and posts a
 * LanguageTipEvent. createTipDialog turns such a bean into a dialog, and markTipShown records the
 * language so later checks skip it.
 */
package com.zendetra.supers.booster.language;

import android.app.Activity;
import android.text.TextUtils;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialogStyle1;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.event.app.LanguageTipEvent;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.NetworkUtil;
import com.zendetra.supers.booster.util.log.Loger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 语言切换提醒
 */
public class LanguageTiper {
	 /**
     * 推荐语言
     */
    private LanguageTipsBean tipsBean;
    
    /**
     * Set true when checkLanguage starts and left true while a list-load callback is pending;
     * prepareTip or an early exit sets it back to false.
     */
    private boolean checking = false;
    
    /**
     * Keys join a language prefix with one of three suffixes: "clean_dialog_title",
     * "tip_language_support" or "float_dialog_ok". Prefixes are either bare codes ("en") or code
     * plus region ("zh_CN"), and each prefix has all three keys. The message text holds a %s that
     * receives the language's display name.
     */
    private Map<String, String> translations = new HashMap<String, String>();
    
	public LanguageTiper() {
		
		translations.put("enclean_dialog_title", "Cautions");
		translations.put("entip_language_support", "Bee Cleaner Support %s, apply now?");
		translations.put("enfloat_dialog_ok", "OK");
		
		translations.put("idclean_dialog_title", "Perhatian");
		translations.put("idtip_language_support", "Bee Cleaner Mendukung %s, daftar sekarang?");
		translations.put("idfloat_dialog_ok", "OK");
		
		translations.put("inclean_dialog_title", "Perhatian");
		translations.put("intip_language_support", "Bee Cleaner Mendukung %s, daftar sekarang?");
		translations.put("infloat_dialog_ok", "OK");
		
		translations.put("ruclean_dialog_title", "Предупреждения");
		translations.put("rutip_language_support", "Bee Cleaner Поддержка %s, применить сейчас?");
		translations.put("rufloat_dialog_ok", "OK");
		
		translations.put("thclean_dialog_title", "ข้อควรระวัง");
		translations.put("thtip_language_support", "Bee Cleaner สนับสนุน %s, ติดตั้งเลย?");
		translations.put("thfloat_dialog_ok", "ตกลง");
		
		translations.put("trclean_dialog_title", "Uyarılar");
		translations.put("trtip_language_support", "Bee Cleaner Destek %s, şimdi uygula?");
		translations.put("trfloat_dialog_ok", "TAMAM");
		
		translations.put("vi_VNclean_dialog_title", "Chú ý");
		translations.put("vi_VNtip_language_support", "Bee Cleaner hỗ trợ %s, áp dụng ngay?");
		translations.put("vi_VNfloat_dialog_ok", "Đồng ý");
		
		translations.put("arclean_dialog_title", "ملاحظة");
		translations.put("artip_language_support", "معزز GO يدعم %s,هل ترغب في تبديل اللغة ؟");
		translations.put("arfloat_dialog_ok", "تماما");
		
		translations.put("zh_CNclean_dialog_title", "注意");
		translations.put("zh_CNtip_language_support", "Bee Cleaner支持%s,你是否愿意切换该语言显示?");
		translations.put("zh_CNfloat_dialog_ok", "确定");
		
		translations.put("zhclean_dialog_title", "注意");
		translations.put("zhtip_language_support", "Bee Cleaner支持%s, 你是否願意切換該語言顯示?");
		translations.put("zhfloat_dialog_ok", "確定");
		
		translations.put("jaclean_dialog_title", "注意");
		translations.put("jatip_language_support", "Bee Cleaner Support %s,、適用しますか？");
		translations.put("jafloat_dialog_ok", "OK");
		
		translations.put("pl_PLclean_dialog_title", "Ostrzeżenia");
		translations.put("pl_PLtip_language_support", "Bee Cleaner Wsparcie %s, zastosuj teraz?");
		translations.put("pl_PLfloat_dialog_ok", "OK");
		
		translations.put("ptclean_dialog_title", "Precauções");
		translations.put("pttip_language_support", "Velocidade GO Suporte %s, candidatar-se agora?");
		translations.put("ptfloat_dialog_ok", "OK");
		
	}
	public void checkLanguage(Activity activity) {
		checking = true;
		LanguageManager languageManager = AppComponents.getInstance().getLanguageManager();
		String languageCode = languageManager.getSystemLanguageCode();
		// Keeps the part before the first underscore, so "zh_CN" gives "zh"; a code with no
		// underscore stays whole.
		String lang = languageCode.split("_")[0];
		// Holds the language last recorded by markTipShown; the empty default means no prompt has
		// been recorded yet.
		String defValue = AppComponents.getInstance().getSettingsCache().getString("key_language_apply_tip", "");
		Loger.d("LanguageTiper", "lang: " + lang + ", defValue: " + defValue);
		
		// The user was already prompted for this language, so the check ends without a tip.
		if (defValue.equals(lang)) {
			checking = false;
			Loger.d("LanguageTiper", "defValue.equals(lang) ");
		} else if (!languageManager.getCurrentLanguage().startsWith(lang)) {
			Loger.d("LanguageTiper", "语言不一致");
			File file = LanguageStorage.getLanguageListFile(activity);
			// With no cached list file but a working network, the check waits for the list to
			// load. Otherwise it proceeds with whatever list is available. The full code, not the
			// stripped prefix, is passed on in both cases.
			if (!file.exists() && NetworkUtil.isNetworkOK(activity)) {
				Loger.d("LanguageTiper", "等待列表加载完毕再检查");
				languageManager.registerListener(new ListLoadTipCallback(this, languageManager,
						activity, languageCode));
			} else {
				Loger.d("LanguageTiper", "直接检查");
				prepareTip(languageManager, activity, languageCode);
			}
		} else {
			checking = false;
		}
	}
	
	/**
	 * Called directly by checkLanguage or later by ListLoadTipCallback. It clears checking first,
	 * so every path through it leaves the flag false.
	 */
	final void prepareTip(LanguageManager languageManager, Activity activity, String lang) {
		checking = false;
        LanguageBean updateLanguage = languageManager.getLanguageBean(lang);
        String[] codesSplit = LanguageParser.splitLanguageCode(lang);
        // When the full code has no exact match, the list is searched for the first split element.
        if (!TextUtils.isEmpty(lang)
                && !TextUtils.isEmpty(codesSplit[0]) && updateLanguage == null) {
        	String extraLang = "";
            ArrayList<LanguageBean> languages = languageManager.getLanguages();
            // A system code of "in" also matches a list entry coded "id". For example, "in_ID"
            // with no exact bean picks the first list bean whose code is "in" or "id".
            if (codesSplit[0].equals("in")) {
				extraLang = "id";
			}
            // The first match in list order wins, and the loop then stops.
            for (int i = 0; i < languages.size(); i++) {
                if (codesSplit[0].equals(languages.get(i).getLanguageCode()) ||
                		extraLang.equals(languages.get(i).getLanguageCode())) {
                    updateLanguage = languages.get(i);
                    break;
                }
            }
        }
        Loger.d("LanguageTiper", "mLanguageTipsBean: " + tipsBean);
        // If nothing matched, no event is posted and any earlier tipsBean stays in place.
        if (updateLanguage != null) {
        	// The full code and its first segment become the two lookup prefixes that
        	// createTipDialog tries in turn; the translation map is handed over as the same
        	// instance.
        	tipsBean = new LanguageTipsBean(updateLanguage, translations, lang, codesSplit[0]);
            BCleanerApplication.postEvent(new LanguageTipEvent());
        }
		
	}
	
	public void release() {
	}
	
	public LanguageTipsBean getTipsBean() {
        return tipsBean;
    }
	
	public boolean isChecking() {
		return checking;
	}
	
	public static ConfirmDialog createTipDialog(Activity activity, LanguageTipsBean tipsBean) {
		LanguageManager languageManager = AppComponents.getInstance().getLanguageManager();
		String title, msg, ok;
		
		Map<String, String> langMap = tipsBean.translations;
		String lang = tipsBean.lang;
		LanguageBean bean = tipsBean.bean;
		String defaultLang = tipsBean.defaultLang;
		
		// The full code is tried first, then the first segment, then the app's own string
		// resources. For example, "zh_CN" finds its own keys, "pt_BR" falls back to "pt", and a
		// code with neither prefix uses R.string. Only the title key decides which tier applies.
		if (langMap.containsKey(lang + "clean_dialog_title")) {
			title = langMap.get(lang + "clean_dialog_title");
			msg = String.format(langMap.get(lang + "tip_language_support"), bean.getDisplayName());
			ok = langMap.get(lang + "float_dialog_ok");
			
		} else if (langMap.containsKey(defaultLang + "clean_dialog_title")) {
			title = langMap.get(defaultLang + "clean_dialog_title");
			msg = String.format(langMap.get(defaultLang + "tip_language_support"), bean.getDisplayName());
			ok = langMap.get(defaultLang + "float_dialog_ok");
			
		} else {
			title = activity.getString(R.string.clean_dialog_title);
			msg = activity.getString(R.string.tip_language_support, bean.getDisplayName());
			ok = activity.getString(R.string.float_dialog_ok);

		}
		
		final ConfirmDialogStyle1 dialog = new ConfirmDialogStyle1(activity);
		dialog.setTitleText(title);
		dialog.setMessage1(msg);
		dialog.setConfirmText(ok);
		dialog.setCancelText("NO");
		// Whether the language is switched on confirm is left to this listener.
		dialog.setDismissListener(new TipDialogListener(bean, languageManager));
		return dialog;
	}
	
	/**
	 * 记录该语言已经提醒过
	 */
	public static void markTipShown() {
		LanguageManager languageManager = AppComponents.getInstance().getLanguageManager();
		String lang = languageManager.getSystemLanguageCode();
		// Stores the same first-segment form that checkLanguage compares against, so the equality
		// check there matches on the next run.
		lang = lang.split("_")[0];
		AppComponents.getInstance().getSettingsCache().putString("key_language_apply_tip", lang);
		// Records the prompt as an "lan_tip_swt" statistics event.
		StatisticsBean statisticsBean = StatisticsBean.create();
		statisticsBean.operationId = "lan_tip_swt";
		StatisticsReporter.report(statisticsBean);
	}
	
	/**
	 * Carries the data from prepareTip to createTipDialog. Its fields are private but the
	 * enclosing class reads them directly.
	 */
	public static class LanguageTipsBean {
		
		private LanguageBean bean;
		private Map<String, String> translations;
		private String lang;
		private String defaultLang;
		
		public LanguageTipsBean(LanguageBean bean,
				Map<String, String> translations, String lang, String defaultLang) {
			super();
			this.bean = bean;
			this.translations = translations;
			this.lang = lang;
			this.defaultLang = defaultLang;
		}
		
	}
}
