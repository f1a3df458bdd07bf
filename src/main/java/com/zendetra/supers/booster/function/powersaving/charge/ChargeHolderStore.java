/*
 * Decides whether this package should take the charging-screen role. It reads and rewrites a
 * holder record on external storage and remembers each decision in shared preferences. shouldShow
 * loads a HolderInfo from the config file, checks it against this package and the whitelist, may
 * write this package as the new holder, and stores its answer as STATE_SHOWN or STATE_FAILED.
 * recordShowed acts only when that stored answer is STATE_SHOWN, and then marks the holder entry
 * as shown. The record is a single line of the form package:true or package:false.
 */
package com.zendetra.supers.booster.function.powersaving.charge;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * 充电界面管理类
 * 
 *
 */
public class ChargeHolderStore {
	/**
	 * The directory path is built once, when the class loads, from the external storage root. The
	 * constructor creates the directory when enabled is true.
	 */
	public static String DATA_DIR = Environment
			.getExternalStorageDirectory()
			+ File.separator
			+ "Android"
			+ File.separator
			+ "data"
			+ File.separator
			+ "com.viimobile.data" + File.separator;
	/**
	 * This is the holder record. writeHolder writes it and HolderInfo.load reads it. It is deleted
	 * when this package holds the role with the feature off, or when the recorded holder is no
	 * longer installed.
	 */
	public static String CONFIG_FILE = DATA_DIR + "charge.cfg";

	// 标记未处理
	private static int STATE_NONE = 0;
	// 我处理了并且我也已经显示了
	private static int STATE_SHOWN = 1;
	// 我处理了没显示
	private static int STATE_FAILED = -1;

	// 功能开关
	private static boolean enabled = true;

	private static String TAG = "ChargeLockerHolder";
	/**文件标记名字*/
	private String lockerName = "";

	private Context context;

	/**本包名称*/
	private String packageName;
	/**本包程序的版本号*/
	private int versionCode;

	/**
	 * These are the packages accepted as holders; a recorded holder outside the list counts as
	 * another holder and gets replaced by this package. Only the constructor fills the list, and
	 * only while enabled is true.
	 */
	private List<String> whitelist = new ArrayList<String>();
	
	public ChargeHolderStore(Context context, String lockerName, boolean isDebug){
		this.context = context.getApplicationContext();
		// Any exception, such as a NameNotFoundException from getPackageInfo, is printed. The
		// fields after the failing step then keep their defaults, so the whitelist stays empty.
		try {
			this.packageName = this.context.getPackageName();
			// 获取当前的版本号
			versionCode = this.context.getPackageManager().getPackageInfo(
					packageName, 0).versionCode;
			this.lockerName = lockerName;

			if (enabled) {
				log("本包[包名:" + packageName + "版本:" + versionCode + "]");
				whitelist.add("com.tfzt.alock");
				whitelist.add("com.zendetra.supers.booster");
				whitelist.add("com.mobile.batterysaver");

				// 检查+创建文件存储路径
				File folder = new File(DATA_DIR);
				if (!folder.exists()) {
					folder.mkdirs();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置功能是否开启
	 * 
	 * @param isEnabled
	 */
	@Deprecated
	public static void setEnabled(boolean isEnabled) {
		ChargeHolderStore.enabled = isEnabled;
	}

	/**
	 * 这个只是获取目前的环境信息，然后做一下决策
	 * 
	 * @return
	 */
	public boolean shouldShow() {
		// This package keeps the role while enabled; while enabled, a missing or unknown holder,
		// or an uninstalled one, hands the role to this package. Every path stores its result.
		HolderInfo holder = new HolderInfo(true);
		// 如果是自己
		if (holder.isHolderSelf()) {
			//如果功能被关闭
			if (!enabled) {
				//若果是自己，并且功能被关闭，则删除该文件
				deleteFile(CONFIG_FILE);
				return saveLastResult(false, false);
			} else {
				return saveLastResult(true, false);
			}
		} else {
			// 不是自己
			if (!enabled) {
				return saveLastResult(false, false);
			}
			// 拿到当前充电维护者信息
			if (holder.isOtherHolder()) {
				// 轮到自己角色了
				HolderInfo selfInfo = new HolderInfo(false);
				// A new HolderInfo(false) names this package with showFlag false. Example: an
				// empty config file leaves file null, so isOtherHolder is true, this package
				// writes itself as package:false, and the answer true is stored.
				selfInfo.save();
				return saveLastResult(true, true);
			} else if (!holder.isHolderSelf() && !isInstalled(holder.holderPackage)) {
				// 目前充电的角色卸载了还需要刷新
				deleteFile(CONFIG_FILE);
				// This is the same takeover as above, done after the stale record of an
				// uninstalled holder has been removed.
				HolderInfo selfInfo = new HolderInfo(false);
				selfInfo.save();
				return saveLastResult(true, true);
			}
		}
		// This point is reached when another whitelisted package that is still installed holds the
		// role. This package stays out and stores STATE_FAILED.
		return saveLastResult(false, true);
	}

	/**
	 * 记录上次角色显示结果
	 */
	public void recordShowed() {
		log("recordShowed==>");
		if (enabled) {
			// This is true only when the latest shouldShow stored STATE_SHOWN. STATE_NONE, meaning
			// never decided, and STATE_FAILED both lead to no update.
			boolean shouldChargeShow=getLastResult()==STATE_SHOWN;
			
			HolderInfo holder = new HolderInfo(true);
			// The record written by shouldShow is reloaded here. Trace: shouldShow has just
			// written this package with false, so this reload takes the second branch and rewrites
			// the record as package:true. The first branch covers a record that has vanished or
			// names an unlisted package.
			if (shouldChargeShow && holder.isOtherHolder()) {
				// 其他的没有维护此项或者没有展示过，就继续
				HolderInfo selfInfo = new HolderInfo(false);
				selfInfo.showFlag = true;
				selfInfo.save();
				log("recordShowed==>无持有者信息，写入自己的");
			} else if (shouldChargeShow && holder.isHolderSelf() && !holder.isShowFlag()) {
				//本包的角色，未展示过
				holder.showFlag = true;
				holder.save();
				log("recordShowed==>本包，更改显示的标记位");
			} else {
				// 其余情况不处理
				log("recordShowed==>不处理");
			}
		} else {
			log("该功能不生效");
		}
	}

	/**
	 * 判断安装包是否已经安装该包，用于卸载的清理
	 * 
	 * @return
	 */
	private boolean isInstalled(String packageName) {
		log("hasInstalled==>");
		PackageManager packageManager = context.getPackageManager();
		boolean installed = false;
		// 查询是否安装了锁屏包
		try {
			// A returned PackageInfo means installed, and NameNotFoundException means not
			// installed.
			PackageInfo info = packageManager.getPackageInfo(packageName,
					16384);
			if (info != null) {
				installed = true;
				log("hasInstalled==>已经安装了"+packageName);
			}else{
				log("hasInstalled==>没安装"+packageName);
			}
		} catch (PackageManager.NameNotFoundException e) {
			log("hasInstalled==>没安装"+packageName);
		}

		return installed;
	}

	/**
	 * 保存上次的执行结果
	 * 
	 * @param result
	 */
	private boolean saveLastResult(boolean result, boolean update) {
		log("saveLastResult==>");
		boolean b = result;
		SharedPreferences prefs = getPrefs();
		if (prefs != null) {
			log("saveLastResult==>保存处理的结果:" + (b ? STATE_SHOWN : STATE_FAILED));
			// true is stored as STATE_SHOWN and false as STATE_FAILED under charge_result, and
			// commit writes the value before the answer is returned.
			prefs.edit().putInt("charge_result", b ? STATE_SHOWN : STATE_FAILED)
					.commit();
		}
		return b;
	}

	/**
	 * 获取上次的处理结果
	 * 
	 * @return
	 */
	private int getLastResult() {
		SharedPreferences prefs = getPrefs();
		int result = STATE_NONE;
		if (prefs != null) {
			// STATE_NONE comes back when charge_result has never been written.
			result = prefs.getInt("charge_result", STATE_NONE);
			log("getLastResult=>上次结果值:" + result);
		}
		return result;
	}

	private SharedPreferences getPrefs() {
		SharedPreferences preferences = null;
		// Both branches open the same charge_data preferences; only the mode flag differs, and it
		// depends on the API level.
		if (Build.VERSION.SDK_INT >= 11) {
			preferences = this.context.getSharedPreferences("charge_data", 4);
		} else {
			preferences = this.context.getSharedPreferences("charge_data", 0);
		}
		return preferences;
	}

	/**
	 * This func is used to read the data from specific file, it might return
	 * empty string, for example the specific file is empty or not exist
	 * 
	 * @param path
	 *            The file path
	 * @return The data from the specific file path
	 */
	public String readFile(String path) {
		String content = "";

		FileInputStream fis;
		try {
			// A file that cannot be opened, for example a missing one, yields the empty string
			// instead of an exception.
			fis = new FileInputStream(path);
		} catch (Exception e) {
			return content;
		}

		// readStream returns null for an empty file, so a caller can get either "" or null for no
		// content; HolderInfo.load handles both through TextUtils.isEmpty.
		content = readStream(fis);

		return content;
	}

	private String readStream(InputStream inStream) {
		String content = null;
		try {
			// The buffer is sized from available() and filled by a single read, then decoded as
			// UTF-8. The stream is closed in finally on every path.
			int length = inStream.available();
			if (length != 0) {
				byte[] bytes = new byte[length];
				inStream.read(bytes);
				content = new String(bytes, "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				inStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return content;
	}

	private boolean writeHolder(String holderInfo) {
		log("outHolder==>");
		// The old record is deleted before writing, so the file holds only the new holderInfo
		// line. The result is true on every path, and IO errors are only printed.
		File file = new File(CONFIG_FILE);
		if (file.exists()) {
			file.delete();
		}
		log("outHolder==>1");
		BufferedWriter writer = null;
		try {
			log("outHolder==>2");
			writer = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(file.getAbsoluteFile()), "UTF-8"));
			log("outHolder==>3");
			writer.write(holderInfo);
			log("outHolder==>" + holderInfo);
		} catch (IOException e) {
			log("outHolder==>报错："+e.getLocalizedMessage());
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	/***************************************************************
	 * Delete a file that indicated by the specific file path
	 * 
	 * @param filePath
	 */
	public File deleteFile(String filePath) {
		// The File for the path is returned whether or not it existed.
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
		return file;
	}

	/***************************************************************
	 * 日志输出，当前不输出任何内容
	 * 
	 * @param msg
	 */
	public static void log(String msg) {
	}

	/**
	 * 此类用于指定对象实体，帮助充电界面的分发
	 * 
	 *
	 */
	private class HolderInfo {
		/**持有者的包名*/
		private String holderPackage = "";
		/**记录被展示了标记*/
		private boolean showFlag;

		private File file;

		private String content;

		private String separator = ":";
		private String trueValue = "true";
		private String falseValue = "false";

		/**
		 * 创建一个持有者对象，
		 * 
		 * 方式:<br>
		 * 1、通过读文件，获取持有者信息;<br>
		 * 2、通过给定当前充电维护者信息
		 * */
		HolderInfo(boolean readFile) {
			// With readFile true, the record is loaded and file stays null unless a valid
			// package:flag pair was parsed. With false, the object names this package with
			// showFlag false, ready to save.
			if (readFile) {
				load();
				log("HolderInfo==>读取配置[持有者:"+(isOtherHolder()?"无":holderPackage)+",展示:"+isShowFlag()+"]");
			} else {
				file = new File(CONFIG_FILE);
				holderPackage = packageName;
				log("HolderInfo==>创建配置[持有者:"+(isOtherHolder()?"无":holderPackage)+",展示:"+isShowFlag()+"]");
			}
		}

		/**
		 * 是不是外包的角色
		 * 
		 * @return
		 */
		private boolean isOtherHolder() {
			// Only a successful load or the false constructor sets file. A missing, empty or
			// malformed record therefore counts as another holder, and so does any package outside
			// the whitelist.
			if(file==null || !whitelist.contains(holderPackage)){
				return true;
			}
			return false;
		}

		/**
		 * 判断是不是持有角色人是不是自己
		 * 
		 * @return
		 */
		private boolean isHolderSelf() {
			log("isHolder==>[持有者:" + holderPackage + ",本包:" + packageName + "]");
			return holderPackage.equals(packageName);
		}

		/**
		 * 判断是否展示过标记字符
		 * 
		 * @return
		 */
		private boolean isShowFlag() {
			return showFlag;
		}

		/**
		 * 将持有者信息写入文件
		 */
		private void save() {
			log("saveHolderToSDCard==>:"+(showFlag ? holderPackage + separator + trueValue : holderPackage+ separator + falseValue));
			// The record is holderPackage, the separator and true or false; for example, a shown
			// holder becomes package:true.
			writeHolder(showFlag ? holderPackage + separator + trueValue : holderPackage+ separator + falseValue);
		}

		/**
		 * 从文件中读取持有者信息
		 */
		private void load() {
			content = readFile(CONFIG_FILE);
			if (!TextUtils.isEmpty(content) && content.contains(separator)) {
				// Example: package:true splits into package and true and sets both fields, and
				// equalsIgnoreCase also accepts TRUE. package: splits into only package, because
				// split drops trailing empty strings, so the record is treated as absent.
				String[] result = content.split(separator);
				if (result.length >= 2) {
					holderPackage = result[0];
					showFlag = result[1].equalsIgnoreCase(trueValue);
					file = new File(CONFIG_FILE);
				}else{
					content=null;
				}
			}
		}
	}
}
