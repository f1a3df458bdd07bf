/*
 * Routes clicks on the storage category cards to their screens and reports a stor_card_cli
 * statistics event carrying an entrance code for the route taken. The card's view holder is read
 * from the clicked view's tag. Picture, WhatsApp and Facebook cards branch on which of their
 * sub-views was clicked, and every other card branches on its category id. An empty category opens
 * the no-content screen and returns before anything is reported.
 */
package com.zendetra.supers.booster.function.filecategory.image;

import android.content.Intent;
import android.view.View;

import com.zendetra.supers.booster.function.appmanager.activity.AppManagerActivity;
import com.zendetra.supers.booster.function.filecategory.activity.FileCategoryImageActivity;
import com.zendetra.supers.booster.function.filecategory.activity.FileCategoryMusicActivity;
import com.zendetra.supers.booster.function.filecategory.activity.FileCategoryNoContentActivity;
import com.zendetra.supers.booster.function.filecategory.bigfile.FileCategoryBigFileActivity;
import com.zendetra.supers.booster.function.filecategory.deepclean.facebook.FacebookDeepCleanActivity;
import com.zendetra.supers.booster.function.filecategory.deepclean.whatsapp.WhatsAppDeepCleanActivity;
import com.zendetra.supers.booster.function.filecategory.duplicate.DuplicatePhotoActivity;
import com.zendetra.supers.booster.function.filecategory.image.FileCategorySecFragment.CategoryAdapter.FacebookViewHolder;
import com.zendetra.supers.booster.function.filecategory.image.FileCategorySecFragment.CategoryAdapter.ItemViewHolder;
import com.zendetra.supers.booster.function.filecategory.image.FileCategorySecFragment.CategoryAdapter.PictureViewHolder;
import com.zendetra.supers.booster.function.filecategory.image.FileCategorySecFragment.CategoryAdapter.WhatsAppViewHolder;
import com.zendetra.supers.booster.function.filecategory.summary.CategoryItem;
import com.zendetra.supers.booster.function.filecategory.video.FileCategoryVideoActivity;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.log.Loger;

  class TagClickListener implements View.OnClickListener {
    final FileCategorySecFragment.CategoryAdapter adapter;

    TagClickListener(FileCategorySecFragment.CategoryAdapter adapter) {
      this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
      ItemViewHolder holder = (ItemViewHolder) v.getTag();
      // A view whose tag holds no holder does nothing and reports nothing.
      if (holder != null) {
        // Every path except the empty-category return reaches the report at the end. WhatsApp and
        // Facebook clicks, clicks on other picture sub-views and unmatched category ids all send
        // stor_card_cli with no entrance set.
        StatisticsBean bean = new StatisticsBean();
        bean.operationId = "stor_card_cli";
        if (holder instanceof PictureViewHolder) {
          // Two areas of the picture card open different screens: clickWrapper gives entrance "1"
          // and bottomBox gives "2".
          if (v == ((PictureViewHolder) holder).clickWrapper) {
            Intent intent = new Intent(adapter.outer.getActivity(), DuplicatePhotoActivity.class);
            // CLEAR_TOP brings back an existing instance of the target activity in the task and
            // closes the activities above it, instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            adapter.outer.startActivity(intent);
            bean.entrance = "1";
          } else if (v == ((PictureViewHolder) holder).bottomBox) {
            Intent intent = FileCategoryImageActivity.createIntent(adapter.outer.getActivity());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            adapter.outer.startActivity(intent);
            bean.entrance = "2";
          }
        } else if (holder instanceof WhatsAppViewHolder) {
          if (v == ((WhatsAppViewHolder) holder).clickArea) {
            Intent intent = WhatsAppDeepCleanActivity.createIntent(adapter.outer.getActivity());
            // This route starts from the activity and does not add CLEAR_TOP, unlike the category
            // routes.
            adapter.outer.getActivity().startActivity(intent);

            // WhatsApp clicks also send their own wa_card_cli event besides the shared bean.
            StatisticsBean beanWA = StatisticsBean.create();
            beanWA.operationId = "wa_card_cli";
            StatisticsReporter.report(beanWA);
          }
        } else if (holder instanceof FacebookViewHolder) {
          if (v == ((FacebookViewHolder) holder).clickArea) {
            Intent intent = FacebookDeepCleanActivity.createIntent(adapter.outer.getActivity());
            adapter.outer.getActivity().startActivity(intent);
          }
        } else {
          final CategoryItem item = holder.item;
          // A selected size of 0 is treated as an empty category.
          long size = item.getSelectedSize();
          if (size == 0) {
            // Passes the item's file type to the no-content screen.
            Intent intent = FileCategoryNoContentActivity.createIntent(adapter.outer.getActivity(), item.getFileType());
            adapter.outer.startActivity(intent);
            return;
          }
          Loger.i("tom", "getFileCategoryType......" + item.getCategoryId());
          // Ids 0, 3, 4, 5 and 6 each open a screen and set an entrance code; for example, id 4
          // opens the video screen with entrance "6". Any other id starts nothing.
          switch (item.getCategoryId()) {
            // Opens the same screen as the picture card's clickWrapper, with the same entrance
            // "1".
            case 0:
              Intent intent = new Intent(adapter.outer.getActivity(), DuplicatePhotoActivity.class);
              intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
              adapter.outer.startActivity(intent);
              bean.entrance = "1";
              break;
            case 4:
              intent = FileCategoryVideoActivity.createIntent(adapter.outer.getActivity());
              intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
              adapter.outer.startActivity(intent);
              bean.entrance = "6";
              break;
            case 3:
              intent = FileCategoryMusicActivity.createIntent(adapter.outer.getActivity());
              intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
              adapter.outer.startActivity(intent);
              bean.entrance = "5";
              break;

            case 6:
              intent = FileCategoryBigFileActivity.getLaunchIntent(adapter.outer.getActivity());
              intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
              adapter.outer.startActivity(intent);
              bean.entrance = "4";
              break;

            case 5:
              intent = AppManagerActivity.createIntent(adapter.outer.getActivity(), 2);
              intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
              adapter.outer.startActivity(intent);
              bean.entrance = "7";
              break;
          }
        }
        StatisticsReporter.report(bean);
      }
    }
  }
