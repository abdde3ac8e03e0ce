/*
 * Builds a settings screen from a list of HashMap rows whose "type" picks one of four layouts:
 * heading, picker value, switch, or content text. Picker and switch values are kept in the
 * "hkn6hk" SharedPreferences file, keyed by the tag that binding puts on the row's value view or
 * switch. Binding first sets titles and tags, then restores saved values, then fills defaults,
 * then attaches listeners that look rows up by their title text. A picker choice is saved and its
 * row alone is rebound, which reads the new value back.
 */
package app.lorvevex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.suke.widget.SwitchButton;

import hk.braderix.m6.R.array;
import hk.braderix.m6.R.color;
import hk.braderix.m6.R.dimen;
import hk.braderix.m6.R.id;
import hk.braderix.m6.R.layout;
import hk.braderix.m6.R.string;
import hk.braderix.m6.activity.hkversion.activity.ShowWebSiteActivity;
import hk.braderix.m6.activity.hkversion.constant.ballImage;
import hk.braderix.m6.activity.hkversion.constant.ballImage_grey;
import hk.braderix.m6.activity.hkversion.util.Device.ScreenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ballImage, ballImage_grey, View.OnClickListener {
   private Context context;
   /**
    * Each entry is a HashMap with "type" and, by type, "title", "sub_setting_info_tag",
    * "sub_switch_button_tag" and "content".
    */
   private List items;
   private Map cache = new HashMap();
   /**
    * Opened lazily by whichever read or save method runs first.
    */
   SharedPreferences prefs;

   public SettingsAdapter(Context context, List items) {
      this.context = context;
      this.items = items;
   }

   /**
    * The type argument chooses what is saved: types 1 and 2 save the chosen index as text, and
    * types 0 and 3 save the chosen option text. For example, picking the third entry saves "2"
    * under type 2.
    */
   private void showOptionPicker(final String key, int rid, final int position, final int type) {
      String[] options = this.context.getResources().getStringArray(rid);
      ArrayAdapter adapter = new ArrayAdapter(this.context, layout.item_dialog_normal, options);
      // The dialog is half the screen width and lists the given string array.
      DialogPlus.newDialog(this.context)
            .setAdapter(adapter)
            .setGravity(Gravity.CENTER)
            .setContentWidth((int)(ScreenUtils.getScreenWidth(this.context) / 2.0F))
            .setExpanded(false)
            .setOnItemClickListener(new OnItemClickListener() {
               @Override
               public void onItemClick(DialogPlus dialog, Object item, View itemView, int itemPosition) {
                  // Each dialog row is a TextView from item_dialog_normal, so its text is the
                  // option label.
                  String selectedText = (String) ((TextView)itemView).getText();
                  // types 1 and 2 store the option index, the others store the option text
                  if (type == 1 || type == 2) {
                     SettingsAdapter.this.saveString(key, String.valueOf(itemPosition));
                  } else {
                     SettingsAdapter.this.saveString(key, selectedText);
                  }

                  dialog.dismiss();
                  // Rebinds only this row, so restoreSettingText shows the value that was just
                  // saved.
                  SettingsAdapter.this.notifyItemRangeChanged(position, 1);
               }
            })
            .create()
            .show();
   }

   /**
    * Matches rows by exact title text against string resources, and only fills a value view that
    * is still empty after restoreSettingText.
    */
   private void fillDefaultValues(RecyclerView.ViewHolder holder, int position, int type) {
      if (type == TYPE_2) {
         SettingInfoHolder infoHolder = (SettingInfoHolder)holder;
         TextView titleView = infoHolder.titleView;
         TextView valueView = infoHolder.infoView;
         if (titleView.getText().equals(this.context.getString(string.activity_system_setting_fashengyuyan))) {
            String[] options = this.context.getResources().getStringArray(array.array_zhongjiang_yuyan);
            if (valueView.getText().toString().equals("")) {
               valueView.setText(options[0]);
            }
         }

         if (titleView.getText().equals(this.context.getString(string.activity_system_setting_fashengtongzhi))) {
            String[] options = this.context.getResources().getStringArray(array.array_tongzhi_yuyan);
            if (valueView.getText().toString().equals("")) {
               valueView.setText(options[0]);
            }
         }

         if (titleView.getText().equals(this.context.getString(string.activity_system_setting_textsize))) {
            String[] options = this.context.getResources().getStringArray(array.array_textsize);
            if (valueView.getText().toString().equals("")) {
               valueView.setText(options[0]);
            }
         }

         if (titleView.getText().equals(this.context.getString(string.activity_system_setting_haomaxianggechuxiancishu))) {
            String[] options = this.context.getResources().getStringArray(array.array_haomaxianggechuxiancishu);
            if (valueView.getText().toString().equals("")) {
               valueView.setText(options[0]);
            }
         }
      }

   }

   /**
    * Listeners are set on every bind, so each one replaces the listener a reused holder had for
    * its previous row.
    */
   private void bindClickListeners(RecyclerView.ViewHolder holder, final int position, int type) {
      if (type == TYPE_2) {
         SettingInfoHolder infoHolder = (SettingInfoHolder)holder;
         final TextView titleView = infoHolder.titleView;
         View rowLayout = infoHolder.settingLayout;
         final TextView valueView = infoHolder.infoView;
         // The key passed to the picker is the value view's tag, set earlier in onBindViewHolder.
         rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (titleView.getText().equals(context.getString(string.activity_system_setting_fashengyuyan))) {
                  SettingsAdapter.this.showOptionPicker((String)valueView.getTag(), array.array_zhongjiang_yuyan, position, 1);
               }

               if (titleView.getText().equals(context.getString(string.activity_system_setting_fashengtongzhi))) {
                  SettingsAdapter.this.showOptionPicker((String)valueView.getTag(), array.array_tongzhi_yuyan, position, 0);
               }

               if (titleView.getText().equals(context.getString(string.activity_system_setting_textsize))) {
                  SettingsAdapter.this.showOptionPicker((String)valueView.getTag(), array.array_textsize, position, 3);
               }

               if (titleView.getText().equals(context.getString(string.activity_system_setting_haomaxianggechuxiancishu))) {
                  SettingsAdapter.this.showOptionPicker((String)valueView.getTag(), array.array_haomaxianggechuxiancishu, position, 2);
               }

            }
         });
         // A title containing this string gets a second listener, which replaces the picker
         // listener set just above.
         if (titleView.getText().toString().indexOf(this.context.getString(string.activity_system_setting_jilusuoxiangheze)) != -1) {
            rowLayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  // The device locale's country is read at click time: "CN" opens the upwebsite_cn
                  // address, and any other country opens the upwebsite_hk one. Both are appended
                  // to upwebsite.
                  String country = Locale.getDefault().getCountry();
                  Intent intent = new Intent();
                  if (country.equals("CN")) {
                     intent.setClass(context, ShowWebSiteActivity.class);
                     intent.putExtra("url", context.getString(string.upwebsite) + context.getString(string.upwebsite_cn));
                     context.startActivity(intent);
                  } else {
                     intent.setClass(context, ShowWebSiteActivity.class);
                     intent.putExtra("url", context.getString(string.upwebsite) + context.getString(string.upwebsite_hk));
                     context.startActivity(intent);
                  }

               }
            });
         }
      }

      if (type == TYPE_3) {
         SwitchHolder switchHolder = (SwitchHolder)holder;
         final SwitchButton switchButton = switchHolder.switchButton;
         // The listener reads the switch's tag when it fires, so it always writes under the key
         // the row is currently bound to.
         switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
               SettingsAdapter.this.saveBoolean((String)switchButton.getTag(), isChecked);
            }
         });
      }

      if (type == TYPE_4) {
         ContentHolder contentHolder = (ContentHolder)holder;
         final TextView titleView = contentHolder.titleView;
         View rowLayout = contentHolder.settingLayout;
         final TextView contentView = contentHolder.infoView;
         // Only a row whose title contains the lianxiwomen string reacts to clicks; other content
         // rows do nothing.
         rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (titleView.getText().toString().indexOf(context.getString(string.activity_system_setting_lianxiwomen)) != -1) {
                  // The "message/rfc822" type limits the chooser to mail apps; the recipient,
                  // subject and body all come from string resources.
                  Intent intent = new Intent(Intent.ACTION_SEND);
                  intent.setType("message/rfc822");
                  intent.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(string.sendemail)});
                  intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(string.systemEmailTitle));
                  intent.putExtra(Intent.EXTRA_TEXT, context.getString(string.systemEmailBody_android));
                  context.startActivity(Intent.createChooser(intent, context.getString(string.systemEmail)));
               }

            }
         });
      }

   }

   /**
    * Copies saved values into the row. For the two tags below the saved value is an option index.
    * Empty becomes "0", and text that is not a number or is out of range falls back to the first
    * option. For example, "2" shows list[2] and "x" shows list[0]. Other type 2 tags show the
    * saved text as it is, or "" when nothing was saved (fillDefaultValues then shows the first
    * option of a row that has options).
    */
   private void restoreSettingText(RecyclerView.ViewHolder holder, int position, int type) {
      if (type == TYPE_2) {
         TextView textView = ((SettingInfoHolder)holder).infoView;
         String savedText = this.readString((String)textView.getTag());
         String[] list;
         if (((String)textView.getTag()).equals("activity_system_setting_fashengyuyan")) {
            list = this.context.getResources().getStringArray(array.array_tongzhi_yuyan);
            if (savedText.equals("")) {
               savedText = "0";
            }

            try {
               savedText = list[Integer.valueOf(savedText)];
            } catch (Exception e) {
               savedText = list[0];
            }
         } else if (((String)textView.getTag()).equals("activity_system_setting_haomaxianggechuxiancishu")) {
            list = this.context.getResources().getStringArray(array.array_haomaxianggechuxiancishu);
            if (savedText.equals("")) {
               savedText = "0";
            }

            try {
               savedText = list[Integer.valueOf(savedText)];
            } catch (Exception e) {
               savedText = list[0];
            }
         }

         textView.setText(savedText);
      }

      // setChecked is called only when the saved state differs, so a row that already matches does
      // not fire its change listener.
      if (type == TYPE_3) {
         SwitchButton sb = ((SwitchHolder)holder).switchButton;
         if (this.readBoolean((String)sb.getTag())) {
            if (!sb.isChecked()) {
               sb.setChecked(true);
            }
         } else if (sb.isChecked()) {
            sb.setChecked(false);
         }
      }

   }

   /**
    * Returns false for a key that was never saved.
    */
   public Boolean readBoolean(String key) {
      if (this.prefs == null) {
         this.prefs = this.context.getSharedPreferences("hkn6hk", Context.MODE_PRIVATE);
      }

      return this.prefs.getBoolean(key, false);
   }

   /**
    * Returns "" for a key that was never saved, which the restore and default steps treat as
    * "nothing chosen".
    */
   public String readString(String key) {
      if (this.prefs == null) {
         this.prefs = this.context.getSharedPreferences("hkn6hk", Context.MODE_PRIVATE);
      }

      return this.prefs.getString(key, "");
   }

   public void saveBoolean(String key, boolean isOn) {
      if (this.prefs == null) {
         this.prefs = this.context.getSharedPreferences("hkn6hk", Context.MODE_PRIVATE);
      }

      SharedPreferences.Editor editor = this.prefs.edit();
      editor.putBoolean(key, isOn);
      // commit writes to storage on the calling thread before returning; its boolean result is not
      // checked.
      editor.commit();
   }

   public void saveString(String key, String value) {
      if (this.prefs == null) {
         this.prefs = this.context.getSharedPreferences("hkn6hk", Context.MODE_PRIVATE);
      }

      SharedPreferences.Editor editor = this.prefs.edit();
      editor.putString(key, value);
      // Same synchronous commit as saveBoolean.
      editor.commit();
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public int getItemViewType(int position) {
      int type;
      try {
         // If the entry is not a HashMap, or its "type" is missing or not an Integer, the row
         // falls back to the heading layout.
         type = (Integer)((HashMap)this.items.get(position)).get("type");
      } catch (Exception e) {
         e.printStackTrace();
         type = TYPE_1;
      }

      return type;
   }

   @Override
   public void onClick(View v) {
   }

   /**
    * The title and tags are set first because the three steps at the end find their row by title
    * text and their preference by tag. Saved values are restored before defaults are filled, so
    * a type 2 row with nothing saved shows its first option.
    */
   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Unlike getItemViewType, this cast has no fallback, so a row without an Integer "type"
      // throws here.
      HashMap item = (HashMap)this.items.get(position);
      int type = (Integer)item.get("type");
      if (type == TYPE_1) {
         ((TitleHolder)holder).titleView.setText(item.get("title").toString());
      }

      if (type == TYPE_2) {
         SettingInfoHolder infoHolder = (SettingInfoHolder)holder;
         infoHolder.titleView.setText(item.get("title").toString());
         infoHolder.infoView.setTag(item.get("sub_setting_info_tag").toString());
         // indexOf is a substring test: any title containing the string gets the deepskyblue
         // colour.
         if (item.get("title").toString().indexOf(this.context.getString(string.activity_system_setting_jilusuoxiangheze)) != -1) {
            infoHolder.titleView.setTextColor(ContextCompat.getColor(this.context, color.deepskyblue));
         }
      }

      if (type == TYPE_3) {
         SwitchHolder switchHolder = (SwitchHolder)holder;
         switchHolder.titleView.setText(item.get("title").toString());
         switchHolder.switchButton.setTag(item.get("sub_switch_button_tag").toString());
      }

      if (type == TYPE_4) {
         ContentHolder contentHolder = (ContentHolder)holder;
         contentHolder.titleView.setText(item.get("title").toString());
         contentHolder.infoView.setTag(item.get("sub_setting_info_tag").toString());
         contentHolder.infoView.setText(item.get("content").toString());
         if (item.get("title").toString().indexOf(this.context.getString(string.activity_system_setting_lianxiwomen)) != -1) {
            contentHolder.infoView.setTextColor(ContextCompat.getColor(this.context, color.deepskyblue));
         }

         // Only the row whose title contains the yanxianliuliang string gets the product
         // description font size; other content rows keep the layout's size.
         if (item.get("title").toString().indexOf(this.context.getString(string.activity_system_setting_yanxianliuliang)) != -1) {
            // In pixels, matching getDimension, which has already converted the dimension to
            // pixels.
            contentHolder.infoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(dimen.product_description_font_size));
         }
      }

      // This order matters: restore before defaults so saved values are not overwritten, and
      // listeners last so they see the final tags.
      this.restoreSettingText(holder, position, type);
      this.fillDefaultValues(holder, position, type);
      this.bindClickListeners(holder, position, type);
   }

   /**
    * Each view type inflates its own layout.
    */
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // A viewType outside 1 to 4 leaves this null and returns it.
      RecyclerView.ViewHolder viewHolder = null;
      if (viewType == TYPE_1) {
         viewHolder = new TitleHolder(LayoutInflater.from(this.context).inflate(layout.item_setting_title, parent, false));
      }

      if (viewType == TYPE_2) {
         viewHolder = new SettingInfoHolder(LayoutInflater.from(this.context).inflate(layout.item_setting_text, parent, false));
      }

      if (viewType == TYPE_3) {
         viewHolder = new SwitchHolder(LayoutInflater.from(this.context).inflate(layout.item_setting_switch, parent, false));
      }

      if (viewType == TYPE_4) {
         viewHolder = new ContentHolder(LayoutInflater.from(this.context).inflate(layout.item_setting_content, parent, false));
      }

      return viewHolder;
   }

   /**
    * Uses the same view ids as SettingInfoHolder, but inflated from item_setting_content.
    */
   class ContentHolder extends RecyclerView.ViewHolder {
      TextView titleView;
      TextView infoView;
      ImageView iconView;
      LinearLayout settingLayout;

      public ContentHolder(View view) {
         super(view);
         this.titleView = (TextView)view.findViewById(id.item_setting_title);
         this.infoView = (TextView)view.findViewById(id.item_setting_info);
         this.iconView = (ImageView)view.findViewById(id.item_setting_icon);
         this.settingLayout = (LinearLayout)view.findViewById(id.setting_layout);
      }
   }

   /**
    * Its infoView carries the preference key as its tag and shows the chosen value.
    */
   class SettingInfoHolder extends RecyclerView.ViewHolder {
      TextView titleView;
      TextView infoView;
      ImageView iconView;
      LinearLayout settingLayout;

      public SettingInfoHolder(View view) {
         super(view);
         this.titleView = (TextView)view.findViewById(id.item_setting_title);
         this.infoView = (TextView)view.findViewById(id.item_setting_info);
         this.iconView = (ImageView)view.findViewById(id.item_setting_icon);
         this.settingLayout = (LinearLayout)view.findViewById(id.setting_layout);
      }
   }

   /**
    * The switch itself carries the preference key as its tag.
    */
   class SwitchHolder extends RecyclerView.ViewHolder {
      TextView titleView;
      SwitchButton switchButton;
      ImageView iconView;

      public SwitchHolder(View view) {
         super(view);
         this.titleView = (TextView)view.findViewById(id.item_setting_title);
         this.switchButton = (SwitchButton)view.findViewById(id.switch_button);
         this.iconView = (ImageView)view.findViewById(id.item_setting_icon);
      }
   }

   class TitleHolder extends RecyclerView.ViewHolder {
      TextView titleView;

      public TitleHolder(View view) {
         super(view);
         this.titleView = (TextView)view.findViewById(id.item_setting_title);
      }
   }
   /**
    * The values 1 to 4 must match the "type" numbers stored in each item HashMap.
    */
   private static final int TYPE_1 = 1;
   private static final int TYPE_2 = 2;
   private static final int TYPE_3 = 3;
   private static final int TYPE_4 = 4;

}
