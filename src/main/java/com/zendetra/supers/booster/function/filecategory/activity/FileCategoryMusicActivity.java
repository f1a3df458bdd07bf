/*
 * Shows the device's audio files as expandable groups with per-item and per-group check boxes, and
 * deletes the checked ones. Loading starts in initData, which asks FileCategoryManager for MUSIC
 * files and passes it a callback that holds this activity; loadMusicInfo and loadAlbumArt fill two
 * MediaStore lookup maps, and toFileItem joins a CategoryFile with them into a GroupItem. The
 * groups list is shared by the adapter, the selection helpers and DeleteFilesTask. Deleting goes
 * from the confirmation dialog in onClick to startDelete, whose background task removes items one
 * by one on the UI thread and, when no group has items left, closes this screen and opens the
 * no-content screen.
 */
package com.zendetra.supers.booster.function.filecategory.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.BaseActivity;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialogStyle3;
import com.zendetra.supers.booster.common.ui.floatlistview.FloatingGroupExpandableListView;
import com.zendetra.supers.booster.function.clean.file.FileType;
import com.zendetra.supers.booster.function.filecategory.CategoryFile;
import com.zendetra.supers.booster.function.filecategory.FileCategoryManager;
import com.zendetra.supers.booster.function.filecategory.event.FileTypeHolder;
import com.zendetra.supers.booster.function.filecategory.group.DefaultIconProvider;
import com.zendetra.supers.booster.function.filecategory.group.GroupItem;
import com.zendetra.supers.booster.function.filecategory.group.GroupSection;
import com.zendetra.supers.booster.appmodel.BaseAppListAdapter;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.IntentUtil;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;
import com.zendetra.supers.booster.util.file.FileUtil;
import com.zendetra.supers.booster.util.imageloader.ImageLoader;
import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.view.ContentHolder;
import com.zendetra.supers.booster.view.GroupSelectBox;
import com.zendetra.supers.booster.view.GroupSelectBox.SelectState;
import com.zendetra.supers.booster.view.ItemCheckBox;
import com.zendetra.supers.booster.view.ProgressWheel;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileCategoryMusicActivity extends BaseActivity implements View.OnClickListener, CommonTitle.TitleBackListener{
	private static final String TAG = "MUSIC";
	private CommonTitle titleBar;
	FloatingGroupExpandableListView listView;//分组标题可悬浮置顶的列表
	ProgressWheel progressWheel;
	FileListAdapter adapter;
	/**
	 * Sections shown by the adapter; it starts empty in initData, and each section's item list is
	 * edited in place by selection clicks and by the delete task.
	 */
	ArrayList<GroupSection> groups; 
	ArrayList<CategoryFile> files; //对应group的文件
	private View buttonLayout;
	private Button deleteButton;
	private TextView buttonLabel;
	private long lastClickTime= 0;
	/**
	 * Keyed by the absolute path from the MediaStore DATA column; rows without a path are skipped,
	 * and a later row with the same path replaces an earlier one.
	 */
	private Map<String, MusicInfo> musicInfoMap = new HashMap<String, MusicInfo>();
	/**
	 * Album key to cover path; the stored value may be null when MediaStore has no cover for that
	 * album.
	 */
	private Map<String, String> albumArtMap = new HashMap<String, String>();	
	/**
	 * A single thread, so delete tasks run one at a time in the order they are started.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Non-null while the confirmation dialog should be showing; onResume and onStop depend on
	 * this.
	 */
	ConfirmDialogStyle3 dialog;
	/**
	 * The same object as this, used to finish the activity from the delete task.
	 */
	private BaseActivity self;

	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_storage_layout);			
		self = this;
		// initViews must run first: initData calls updateButtons, which uses the button views
		// found there.
		initViews();
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A dialog still open when the screen stopped is shown again on resume, since onStop
		// dismisses it so it does not outlive the visible activity. Closing it clears the field.
		if (dialog != null) {
			dialog.showAtHeight();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the executor from taking new work; a delete that was already submitted still runs
		// to the end.
		executor.shutdown();
	}

	@Override
	public void onBack() {
        finish();
	}

	@Override
	public void onClick(View v) {
		// Debounce. A click less than 500 ms after the last accepted one is ignored; with clicks
		// at 1000, 1300 and 1500 ms, the second is dropped. lastClickTime is also set by row
		// clicks, so tapping a row blocks this button for 500 ms too.
		if(System.currentTimeMillis()-lastClickTime >= 500L){
			lastClickTime = System.currentTimeMillis();
		} else {
			return;
		}
		switch(v.getId()){
		case R.id.music_button_layout:
		case R.id.common_round_button_icon:
			StatisticsReporter.report("spa_muc_det");
			StringBuffer messageLabel = new StringBuffer();
			dialog = new ConfirmDialogStyle3(this);
			dialog.setTitleRes(R.string.music_dialog_title);
			dialog.setTitleColor(this.getApplicationContext().getResources().getColor(R.color.common_dialog_text_red));
			dialog.setMessage1Color(this.getApplicationContext().getResources().getColor(R.color.dialog_common_detail_color));
			dialog.setMessage2Color(this.getApplicationContext().getResources().getColor(R.color.common_dialog_text_red));
			dialog.setConfirmColor(this.getApplicationContext().getResources().getColor(R.color.common_dialog_text_red));
			dialog.setCancelRes(R.string.music_dialog_delete_cancel);
			dialog.setConfirmRes(R.string.music_dialog_delete_delete);
			// The first message line is the selected count, a space, then the notice, so 3 checked
			// songs give "3 " followed by the notice text.
			messageLabel.append(getTotalCount()).append(" ").append(this.getApplicationContext().getResources().getString(R.string.music_dialog_delete_notice));
			dialog.setMessage1(messageLabel.toString());
			dialog.setMessage2Res(R.string.music_dialog_delete_notice_below);
			dialog.setCanceledOnTouchOutside(true);
			// Back and an outside touch cancel the dialog without a button, so the reference is cleared here.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface cancelled) {
					dialog = null;
				}
			});
			dialog.setButtonListener(new MusicDialogCallback(this));
			dialog.showAtHeight();
			break;
		default:
			break;
		}
	}	
		
	private void initViews() {
		titleBar = (CommonTitle)findViewById(R.id.title_fragment_music);
		titleBar.setTitleName(R.string.storage_music);
		titleBar.setOnBackListener(this);
		listView = (FloatingGroupExpandableListView)findViewById(R.id.container_fragment_music);	
		// A null indicator hides the default expand arrow of the expandable list.
		listView.setGroupIndicator(null);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		progressWheel = (ProgressWheel)findViewById(R.id.progress_wheel);
		progressWheel.setVisibility(View.VISIBLE);
		buttonLayout = findViewById(R.id.music_button_layout);		
		deleteButton = (Button)findViewById(R.id.common_round_button_icon);
		buttonLabel = (TextView)findViewById(R.id.common_round_button_label);
		buttonLabel.setText(R.string.common_delete);
		buttonLayout.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}

	private void initData(){
		groups = new ArrayList<GroupSection>();
		// With groups still empty, the total is 0 here, so both delete controls start disabled.
		updateButtons();
		FileCategoryManager.getInstance().queryFiles(new MusicLoadCallback(this), FileType.MUSIC);
	}
	/**获取手机中所有的音乐信息
	 * 
	 */
	final void loadMusicInfo(){
		// No filter, sorted by TITLE_KEY. A null projection returns every column, so each column
		// is found by name with getColumnIndexOrThrow.
		String selection = null;
		String[] selectionArgs = null;
		Cursor cursor = this.getContentResolver().
				query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, MediaStore.Audio.Media.TITLE_KEY);

		// A null cursor or a cursor with no rows leaves musicInfoMap unchanged.
		if (cursor==null||!cursor.moveToFirst()) {
			if (cursor != null) {
				cursor.close();
			}
			return;
		}
		do { 
			//获取文件的真实路径
			String filepath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
			MusicInfo item = new MusicInfo();
			int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
			String albumKey =cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_KEY));
			String artist =cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
			long duration =cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
			item.albumId=id;
			item.artist=artist;
			item.duration=duration;
			item.albumKey=albumKey;
			if(filepath != null){
				musicInfoMap.put(filepath, item);//以绝对路径为键
			}
		} while (cursor.moveToNext());
		cursor.close();
	}

	/**获取手机中所有专辑的封面
	 * 
	 */
	final void loadAlbumArt(){
		// Projection order fixes the indexes used below: 0 is the album key and 1 is the cover
		// path.
		String[] albumArtArray = new String[] {MediaStore.Audio.Albums.ALBUM_KEY,MediaStore.Audio.Albums.ALBUM_ART};
		//查询所有专辑 ，无过滤条件
		Cursor cursor = this.getContentResolver().
				query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, albumArtArray, null, null, null);
		if (cursor==null||!cursor.moveToFirst()) {
			if (cursor != null) {
				cursor.close();
			}
			return;
		}
		do {
			//每行由album_key和album_art组成
			String albumKey = cursor.getString(0);
			String albumArt = cursor.getString(1);
			if(albumKey != null){
				//专辑key->封面暂存，以后get
				albumArtMap.put(albumKey, albumArt);
			}
		} while (cursor.moveToNext());
		cursor.close();
	}
	/**
	 * 封装GroupItem数据
	 */
	final GroupItem toFileItem(CategoryFile file) {
		GroupItem fileItem = new GroupItem();
		MusicInfo musicItem = musicInfoMap.get(file.path);//绝对路径
		if(musicItem == null){
			fileItem =null;// 没有该文件的音频信息
		}else{
			fileItem.setDuration(musicItem.duration);//时间
			fileItem.setArtist(musicItem.artist);//歌手
			fileItem.setTitle(file.name);//音乐名字
			fileItem.setSize(file.size);//大小
			fileItem.setChecked(false); //选择位                   
			fileItem.setFolder(file.path); //绝对路径
			fileItem.setAlbumArt(albumArtMap.get(musicItem.albumKey));//专辑封面
		}
		return fileItem;
	}

	/**
	 * Milliseconds become m:ss with no hour part. For example, 125400 ms gives ts = 125, minute =
	 * 2, second = 5, so "2:05"; 3723000 ms gives "62:03". ts / 60 is integer division, so floor
	 * has no further effect for non-negative values.
	 */
	private String formatDuration(long duration) {
		//将毫秒转为秒，然后得到分、秒
		int ts = (int) (duration / 1000);
		int time = ts;		
		int minute = (int) Math.floor(ts / 60);
		int second = time - minute * 60;
		if(second<10){
			return minute + ":"+ "0"+second ;
		}
		return minute + ":"+ second ;
	}
	
	final void startDelete() {
		DeleteFilesTask task = new DeleteFilesTask();
		// Runs on the single-thread executor, so a second delete waits for the first to finish.
		task.executeOnExecutor(executor, new Void[0]);
	}
	
	/**
	 * Walks every checked item, deletes its file in the background, and publishes each removed
	 * item as a PositionedFile so the list is edited only on the UI thread.
	 */
	class DeleteFilesTask extends AsyncTaskBase<Void, PositionedFile, Void>{
		/**
		 * Reset before each run; it becomes false when FileUtil.deleteCategory reports failure for
		 * any existing file.
		 */
		private boolean allDeleted;
		/**
		 * Counts only files removed from disk; entries whose file was already missing are dropped
		 * from the list but add nothing here.
		 */
		private long deletedSize;
		private ArrayList<GroupItem> items;
		@Override
		protected void onProgressUpdate(PositionedFile... values) {
			updateProgress(values);
		}

		@Override
		protected void onPreExecute() {
			allDeleted = true;
			deletedSize = 0;
		}

		@Override
		protected Void doInBackground(Void... params) {
			List<GroupItem> deleteItem = new ArrayList<GroupItem>();
			
			// Group indexes come from the live groups list; each group's items are cloned so that
			// UI-thread removals made through publishProgress cannot shift positions j during this
			// loop.
			for(int i = 0; i < groups.size(); i++){//使用for循环 遍历所有的groups
				items =(ArrayList<GroupItem>)((ArrayList<GroupItem>)groups.get(i).getItems()).clone();//不进行引用赋值
				if(items.size()< 1){
					continue;
				}
				for(int j = 0; j < items.size(); j++){//遍历每个group中的物件
					if(items.get(j).isChecked() == true){//判断是否是true
						String path = items.get(j).getFolder();
						// Items with an empty path are skipped and stay checked in the list.
						if(!TextUtils.isEmpty(path)){
							if(new File(path).exists()){
								if(FileUtil.deleteCategory(items.get(j).getFolder())==true){
									GroupItem item = items.get(j);
									publishProgress(new PositionedFile(i, item));//publishProgress 每删除一个文件 便可以记得通知更新界面
									deletedSize += items.get(j).getSize();
									deleteItem.add(item);//为了更新缓存，记录 删除文件的item信息
								} else {
									allDeleted = false;
								}
							}else{//不存在的文件直接从列表移除
								GroupItem item = items.get(j);
								publishProgress(new PositionedFile(i, item));
								deleteItem.add(item);//为了更新缓存，记录 删除文件的item信息
							}
						}
					}
				}
			}		
			// The cache is updated once, at the end, with the paths of every item removed from the
			// list.
			if(deleteItem.size() > 0){//更新缓存
				 ArrayList<String> ids = new ArrayList<String>();
				 for(GroupItem item : deleteItem){
					 ids.add(item.getFolder());
				 }
				 FileCategoryManager.getInstance().deleteFiles(FileType.MUSIC, ids);
			}
			return null;
		}
		/**
		 * Removes one item from its group, then sets the group state from its item and selected
		 * counts: 4 and 4 give ALL_SELECTED, 4 and 2 give MULT_SELECTED, and a zero in either
		 * gives NONE_SELECTED.
		 */
		protected void updateProgress(PositionedFile... item) {
			// Once the activity is finishing, the list and buttons are not touched.
			if(!FileCategoryMusicActivity.this.isFinishing()){
				groups.get(item[0].getGroupIndex()).getItems().remove(item[0].getFile());//移除组中list中的某个item
				if(groups.get(item[0].getGroupIndex()).getItemCount()!=0&&groups.get(item[0].getGroupIndex()).getSelectedCount()!=0){					
					if(groups.get(item[0].getGroupIndex()).getItemCount()==groups.get(item[0].getGroupIndex()).getSelectedCount()){
						groups.get(item[0].getGroupIndex()).setSelectState(SelectState.ALL_SELECTED);//有组全选的话，则将组状态转成全选状态
					}else{
						groups.get(item[0].getGroupIndex()).setSelectState(SelectState.MULT_SELECTED);//当前组非全选,则组状态为多选状态
					}
				}else{
					groups.get(item[0].getGroupIndex()).setSelectState(SelectState.NONE_SELECTED);
				}
				updateButtons();
				adapter.notifyDataSetChanged();
			}
		}
		@Override
		protected void onPostExecute(Void result) {
			// Shows the freed size, adds a second toast if any deletion failed, then posts a
			// FileTypeHolder event for MUSIC.
			if(!FileCategoryMusicActivity.this.isFinishing()){//判断该activity是否被销毁
				adapter.notifyDataSetChanged();
				String formatText = BCleanerApplication.getAppContext().getResources().getString(R.string.image_size_notice);
				String text = String.format(formatText, FileSizeFormatter.formatFileSize(deletedSize));//Toast提示
				Toast.makeText(BCleanerApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
				if (allDeleted==false) {//文件未全部删除成功
					text = BCleanerApplication.getAppContext().getResources().getString(R.string.file_can_not_delete);
					Toast.makeText(BCleanerApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
				}
				updateButtons();
				BCleanerApplication.getEventBus().post(new FileTypeHolder(FileType.MUSIC));//删除文件后发出通知
				// When every group is now empty, this screen closes and the no-content screen for
				// MUSIC is opened through the application context; a failure to start it is only
				// logged.
				if(isEmpty()&&!self.isFinishing()){
					self.finish();
					try {
						BCleanerApplication.getAppContext().startActivity(
								FileCategoryNoContentActivity.createIntent(BCleanerApplication.getAppContext(), FileType.MUSIC));
					} catch (Exception e) {
						Loger.i(TAG, "open no content activity fail");
					}
				}
			}
		}
	}

	/**
	 * True when no group has items, including when groups itself is empty.
	 */
	private boolean isEmpty() {
		boolean empty = true;		
		for(int i=0;i<groups.size();i++){//判断所有的group对应中的数量>0，否则跳转到no content界面
			if(groups.get(i).getItemCount()!=0){
				empty = false;
				break;
			}
		}
		return empty;
	}
	
	/**
	 * Both the layout and the icon button are clickable, so both are enabled or disabled together
	 * from the total selected count.
	 */
	final void updateButtons() {
		/**
		 * 更新删除按钮是否可以点击
		 */
		if(getTotalCount() == 0){//没有选中文件的情况下删除按钮无法点击
			buttonLayout.setEnabled(false);
			deleteButton.setEnabled(false);
		}else{
			buttonLayout.setEnabled(true);
			deleteButton.setEnabled(true);
		}
	}
	
	/**
	 * 当某个子项选中或取消后，设置父项的选中状态
	 */
	final void updateGroupSelection() {
		for(int i=0;i<groups.size();i++){
			if(groups.get(i).getItemCount()!=0&&groups.get(i).getSelectedCount()!=0){//当前组所有的选中=子项所有数才是真全选状态
				if(groups.get(i).getItemCount()>groups.get(i).getSelectedCount()){
					groups.get(i).setSelectState(SelectState.MULT_SELECTED);//组中子数目＞选中数目，则为多选状态
				}else{
					groups.get(i).setSelectState(SelectState.ALL_SELECTED);//组中选中的数目等于组中已有的数目，全选状态
				}			
			}else{
				groups.get(i).setSelectState(SelectState.NONE_SELECTED);
			}
		}
	}
	
	/**
	 * Sum of the selected counts of all groups; it drives button enabling and the number in the
	 * dialog message.
	 */
	private int getTotalCount() {
		/**
		 * 所有组中选中的数目
		 */
		int totalCount = 0;
		for (int i = 0; i < groups.size(); i++)  {
			totalCount += groups.get(i).getSelectedCount();
		}
		return totalCount;
	}
	
	public static Intent createIntent(Context from) {
		Intent intent = new Intent();
		intent.setClass(from, FileCategoryMusicActivity.class);
		// NEW_TASK lets a caller that is not an activity start this screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
	/**
	 * One MediaStore audio row; duration is in milliseconds, as MediaStore stores it.
	 */
	class MusicInfo{
		public String artist;
		public long duration;
		public int albumId;
		public String albumKey;
	}

	/**
	 * Click handler for a group's check box; groupPosition is reset each time the adapter binds
	 * the view, so a recycled view acts on the group it now shows.
	 */
	class GroupViewHolder implements View.OnClickListener {
		int groupPosition;

		public ImageView icon;
		public TextView name;
		public TextView sizeUnit;
		public GroupSelectBox checkBox;

		public void setGroupPosition(int groupPosition) {
			this.groupPosition = groupPosition;
		}
		@Override
		public void onClick(View view) {
			if(groups.get(groupPosition).getItems().size() == 0){
				groups.get(groupPosition).setSelectState(SelectState.NONE_SELECTED);
			}else{
				if(groups.get(groupPosition).getSelectState() == SelectState.NONE_SELECTED||
						groups.get(groupPosition).getSelectState() == SelectState.MULT_SELECTED){
					for(int i = 0; i < groups.get(groupPosition).getItems().size(); i++){
						groups.get(groupPosition).getItem(i).setChecked(true);
					}
					groups.get(groupPosition).setSelectState(SelectState.ALL_SELECTED);
				}else{
					for(int i = 0; i < groups.get(groupPosition).getItems().size(); i++){
						groups.get(groupPosition).getItem(i).setChecked(false);
					}
					groups.get(groupPosition).setSelectState(SelectState.NONE_SELECTED);
				}
			}
			adapter.notifyDataSetChanged();
			updateButtons();
		}
		
	}
	/**
	 * Row view for one song. The holder is stored as the view's tag so createChildView can reuse
	 * it, and a tap on the row opens the file in an audio player.
	 */
	class ItemViewHolder extends ContentHolder implements View.OnClickListener {
	    private View foreground;
		private ImageView icon;
		private TextView filename;
		private TextView captionTime;
		private TextView captionAuthor;
		private ItemCheckBox checkBox;
		private TextView sizeNum;
		private TextView sizeUnit;
		private View belowView;     
		GroupItem item;
		private int position;
		ItemViewHolder(ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(BCleanerApplication.getAppContext());
			setContentView(inflater.inflate(R.layout.activity_music_item_item, parent, false));
			foreground = findViewById(R.id.music_item_foreground);
			icon = (ImageView)findViewById(R.id.music_item_icon);
			filename = (TextView)findViewById(R.id.music_item_filename);
			captionTime = (TextView)findViewById(R.id.music_item_caption_time);
			captionAuthor = (TextView)findViewById(R.id.music_item_caption_author);
			checkBox = (ItemCheckBox)findViewById(R.id.music_item_checkbox);
			checkBox.setImageRes(R.drawable.common_select_empty, R.drawable.common_select_all);//用于表述当前复选框未选中,还需要表述当前复选框已选中，各有一个default
			checkBox.setOnClickListener(new MusicToggleClickListener(this, FileCategoryMusicActivity.this));
			sizeNum = (TextView) findViewById(R.id.music_item_size_num);
			sizeUnit = (TextView) findViewById(R.id.music_item_size_unit);
			belowView = findViewById(R.id.music_item_below);
			getContentView().setTag(this);
			getContentView().setOnClickListener(this);
		}

		/**
		 * position and item are replaced on every bind, so the click handlers always act on the
		 * row's current item.
		 */
		void bind(int position, GroupItem item, DefaultIconProvider iconProvider, boolean last) {
			this.position = position;
			this.item = item;
			// The last child hides its divider; INVISIBLE keeps the space the divider takes.
			if(last){
				belowView.setVisibility(View.INVISIBLE);
			}else{
				belowView.setVisibility(View.VISIBLE);
			}			
			getContentView().setBackgroundResource(R.drawable.common_list_item_gray_white_selector);
		    captionTime.setText(formatDuration(item.getDuration()));
			captionAuthor.setText(item.getArtist());
			// Without a cover path the default icon is set directly; otherwise the loader also
			// receives the default icon with the cover path.
			if(item.getAlbumArt() == null){ 
				icon.setImageResource(iconProvider.getDefaultIcon());
			}else{
				//为了显示图片用到
				ImageLoader.getInstance(BCleanerApplication.getAppContext()).displayImage(
						item.getAlbumArt(), icon, iconProvider.getDefaultIcon(), 1);
			}
			filename.setText(item.getTitle());
			checkBox.setChecked(item.isChecked());
			// The size is split into a number and a unit that fill two separate text views.
			FileSizeFormatter.FileSize fileSize = FileSizeFormatter.formatFileSize(item.getSize());
			sizeNum.setText(String.valueOf(fileSize.mSize));
			sizeUnit.setText(fileSize.mUnit.toString());
		}

		@Override
		public void onClick(View view) {
			if(System.currentTimeMillis()-lastClickTime >= 500L){
				lastClickTime = System.currentTimeMillis();
			} else {
				return;
			}	
			/**
			 * 用可以播放该音频的应用打开文件
			 */
			long time = SystemClock.elapsedRealtime();
			Long lastClickTime = (Long)view.getTag(R.id.component_click_time);
			if (lastClickTime != null && time - lastClickTime < 500) {  
				return;  
			}
			view.setTag(R.id.component_click_time, time);
			StatisticsReporter.report("spa_muc_pre");
				 // Any exception from building the intent or starting the activity ends in a toast
				 // instead of a crash.
				 try {  
					 Intent intent =IntentUtil.getAudioFileIntent(item.getFolder());
					 startActivity(intent);
			       } catch (Exception e) {
					   Toast.makeText(BCleanerApplication.getAppContext(),
							   BCleanerApplication.getAppContext().getResources().getString(R.string.no_app_to_open_file), Toast.LENGTH_SHORT).show();
			         }
		}		
	}

	/**
	 * 组adapter
	 * 
	 */
	class FileListAdapter extends BaseAppListAdapter<GroupSection>{

		/**
		 * Thin adapter over the shared groups list; its views are reused through holders stored in
		 * view tags.
		 */
		public FileListAdapter(List<GroupSection> groups, Context context) {
			super(groups, context);
		}

		@Override
		public View createGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			GroupViewHolder holder;
			if(convertView == null){
				holder = new GroupViewHolder();
				LayoutInflater inflater = LayoutInflater.from(context);
				// 重新得到view
				convertView = inflater.inflate(R.layout.activity_music_group_item, parent, false);
				holder.icon = (ImageView)convertView.findViewById(R.id.music_group_icon);
				holder.name = (TextView)convertView.findViewById(R.id.music_group_name);
				holder.sizeUnit = (TextView)convertView.findViewById(R.id.music_group_size_unit);
				holder.checkBox = (GroupSelectBox)convertView.findViewById(R.id.music_group_checkbox);
				holder.checkBox.setImageSource(R.drawable.common_select_empty, 
						R.drawable.common_select_mult, R.drawable.common_select_all);
				holder.checkBox.setOnClickListener(holder);
				convertView.setTag(holder);
			}else{
				holder = (GroupViewHolder)convertView.getTag();
			}
			holder.icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), groups.get(groupPosition).getTotalCount()));
			holder.name.setText(groups.get(groupPosition).getTotalSize());
			holder.sizeUnit.setText(Integer.toString(groups.get(groupPosition).getItemCount()));//组中的文件数目
			holder.checkBox.setState(groups.get(groupPosition).getSelectState());//设置组的选中状态，包括没选中，多选状态，全选状态
			holder.setGroupPosition(groupPosition);//设置组的position
			return convertView;
		}

		@Override
		public View createChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			/**
			 * ItemView 更新
			 */
			ItemViewHolder holder;
			// A recycled view already carries its ItemViewHolder as a tag, set in the holder's
			// constructor.
			if (convertView == null) {
				holder = new ItemViewHolder(parent);
				convertView = holder.getContentView();
			} else {
				holder = (ItemViewHolder)convertView.getTag();
			}
			ArrayList<GroupItem> list = (ArrayList<GroupItem>)groups.get(groupPosition).getItems();
			holder.bind(childPosition, groups.get(groupPosition).getItem(childPosition),groups.get(groupPosition).getInfo(),
					isLastChild);			
			return convertView;
		}
		
	}
	/**
	 * 自定义Comparator比较器
	 *
	 */
	class FileNameComparator implements Comparator{
		 String language = System.getProperty("user.language", "en");
		 String country = System.getProperty("user.region", "US");
		
		@Override
    	public int compare( Object cl, Object cl2 ) {
            GroupItem c1 = (GroupItem)cl;
            GroupItem c2 = (GroupItem)cl2;
            return compareNames(c1, c2);
        }

    	/**
    	 * 按当前地区的规则比较名称
    	 */
        public int compareNames( GroupItem c1, GroupItem c2 ) {
        	
        	String name1 = c1.getTitle().trim();
        	String name2 = c2.getTitle().trim();
        	Locale mLocale = new Locale(language, country);//获取地区
        	Collator mColColator = Collator.getInstance(mLocale);//用地区规则排序
            if(mColColator.compare(name1, name2) < 0){
            	return -1;
            }
            else if(mColColator.compare(name1, name2) > 0){
            	return 1;
            }
            return 0;
        }
    }
	/**
	 * Pairs a removed item with the index of its group in groups when it was published, so
	 * updateProgress knows which group's list to edit.
	 */
	class PositionedFile{
		private int groupIndex;
		private GroupItem file;
		
		public PositionedFile(int groupIndex, GroupItem file) {
			super();
			this.groupIndex = groupIndex;
			this.file = file;
		}

		public int getGroupIndex() {
			return groupIndex;
		}

		public GroupItem getFile() {
			return file;
		}
	}
}
