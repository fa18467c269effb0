/*
 * Shows the phone's contacts as an indexed list and turns a tap into either an invite screen or a
 * number returned to the caller. initEventAndData reads the "from" extra and builds an empty
 * grouped ContactDataList, then asks for the contacts permission. Only once that permission is
 * granted does the query fill and build the list, attach the adapter and draw the letter index.
 * The tap handler reads phoneContactAdapter, which is set only inside that granted callback.
 */
package com.melvezo.maojiuhui.view.activity.user;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.common.account.rn.CommModule;
import com.common.account.util.LogUtil;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.adapter.PhoneContactAdapter;
import com.netease.nim.uikit.business.contact.ContactsFragment;
import com.netease.nim.uikit.business.contact.core.item.PhoneContactItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataList;
import com.netease.nim.uikit.common.ui.liv.LetterIndexView;
import com.netease.nim.uikit.common.ui.liv.LivIndex;
import com.lorravex.zl.base.SimpleActivity;
import com.solneria.util.permission.OnBasePermissionGrantedListener;
import com.solneria.util.permission.PermissionManager;
import com.lorravex.zl.view.DefaultTitleBar;

public class ContactActvity extends SimpleActivity {

    /**
     * Values of the "from" extra: with FROM_DEFAULT a tap opens the invite screen, and with
     * FROM_OTHER a tap sends the tapped number back.
     */
    public static final String FROM_DEFAULT = "0";
    public static final String FROM_OTHER = "1";

    String sourceFrom = FROM_DEFAULT;

    @BindView(R.id.defaultTitleBar)
    protected DefaultTitleBar defaultTitleBar;
    @BindView(R.id.contact_list_view)
    protected ListView listView;

    PhoneContactAdapter phoneContactAdapter;
    ContactDataList contactDataList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_contact;
    }

    private LivIndex livIndex;

    @Override
    protected void initEventAndData() {
        // The extra replaces the default value. If the extra is absent, sourceFrom becomes null
        // and neither branch of the tap handler runs.
        sourceFrom =  getIntent().getStringExtra("from");
        defaultTitleBar.setTitle("手机联系人");
        contactDataList = new ContactDataList(new ContactsFragment.ContactsGroupStrategy());
        queryContactPhoneNumber();
            listView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (FROM_DEFAULT.equals(sourceFrom)){
                        // Position 0 opens the invite screen with no phone extra, and every other
                        // row passes its number as "phone_info". In both cases this screen then
                        // closes.
                        if (position == 0){
                            startActivity(new Intent(ContactActvity.this,AddressBookInviteActivity.class));
                            finish();
                        }else {
                            PhoneContactItem item = (PhoneContactItem) phoneContactAdapter.getItem(position);
                            Intent intent = new Intent(ContactActvity.this,AddressBookInviteActivity.class);
                            intent.putExtra("phone_info",item.phone);
                            startActivity(intent);
                            finish();
                        }
                    }else if (FROM_OTHER.equals(sourceFrom)) {

                        // In the other mode, the tapped number goes back to the caller under
                        // "gzf_transfer_phone", and to a React Native caller (getMobileList)
                        // through its waiting promise.
                        Intent intent = new Intent();
                        String phone = ((PhoneContactItem) phoneContactAdapter.getItem(position)).phone;
                        intent.putExtra("gzf_transfer_phone",phone);
                        // The promise is cleared after it is resolved, so it is used only once.
                        if (CommModule.pendingPromise != null) {
                            CommModule.pendingPromise.resolve(phone);
                            CommModule.pendingPromise = null;
                        }
                        // The caller gets result code 10000 and reads the number from the intent.
                        setResult(10000,intent);
                        finish();
                    }
                }
            });
    }

    private void queryContactPhoneNumber() {
        PermissionManager.getInstance(this).requestPermission(new String[]{Manifest.permission.READ_CONTACTS}, new OnBasePermissionGrantedListener(this) {
            @Override
            public void onGranted() {
                String[] PROJECTION =
                        {
                                ContactsContract.Contacts.DISPLAY_NAME,
                                ContactsContract.CommonDataKinds.Phone.NUMBER
                        };

                // The projection asks for the display name and number of each phone row, so a
                // contact with two numbers gives two list items.
                Cursor c = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, null, null, null);
                final Cursor phone = c;

                try {
                for (int i = 0; i < phone.getCount(); i++) {
                    phone.moveToPosition(i);

                    int nameFieldColumnIndex = phone.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                    int contactNumberColumnIndex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    String name = phone.getString(nameFieldColumnIndex);
                    // Spaces are stripped, so "138 0000 0000" is stored as "13800000000".
                    String currentPhoneNuber = phone.getString(contactNumberColumnIndex).replace(" ", "");

                    PhoneContactItem contactItem = new PhoneContactItem(name, currentPhoneNuber);
                    contactDataList.add(contactItem);
                    LogUtil.i(name + " " + currentPhoneNuber + "\n");
                }
                } finally {
                    // Closing in finally releases the cursor even if reading a row throws.
                    phone.close();
                }
                // build runs after every row has been added and before the list is handed to the
                // adapter.
                contactDataList.build();

                phoneContactAdapter = new PhoneContactAdapter(contactDataList);
                listView.setAdapter(phoneContactAdapter);

                buildLitterIdx();
            }
        });
    }

    /**
     * Links the letter index view, the hit-letter image and the hit-letter text to the list
     * through the adapter. It relies on phoneContactAdapter already being set, which is why it is
     * called only at the end of the granted callback.
     */
    final void buildLitterIdx(){
        LetterIndexView letterView = (LetterIndexView)findViewById(R.id.liv_index);
        letterView.setNormalColor(getResources().getColor(R.color.contacts_letters_color));
        ImageView imgHitLetter = (ImageView) findViewById(R.id.img_hit_letter);
        TextView tvHitLetter = (TextView) findViewById(R.id.tv_hit_letter);
         livIndex = phoneContactAdapter.createLivIndex(listView,letterView,tvHitLetter,imgHitLetter);
        livIndex.show();
    }


    /**
     * Opens in the other mode, which returns the tapped number. The context must be an Activity so
     * the result can be returned.
     */
    public static void startAcitivity(Context context,int requestCode){
        // The "from" extra is FROM_OTHER, so a tap returns the number instead of opening the
        // invite screen.
        Intent intent = new Intent(context,ContactActvity.class);
        intent.putExtra("from",FROM_OTHER);
        ((Activity) context).startActivityForResult(intent,requestCode);
    }
}
