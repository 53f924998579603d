/*
 * Backs a list with one checkable row per card in a CardBox; tapping a row swaps its phone number
 * for a block with phone, email and address. Two arrays indexed by position hold the row state:
 * checked is the selection, written by each row's checkbox and read back through getChecked, and
 * clicked records which rows are expanded. Unticking any row clears the activity's check-all box,
 * and check-all is set again once positions 0 to 9 are all ticked.
 */
package com.welreren.scard.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welreren.scard.MainActivity;
import com.welreren.scard.R;

import java.util.Arrays;

public class ExchangeListAdapter extends BaseAdapter {
    Context context;
    private CardBox cardbox;
    /**
     * Receives the check-all callbacks, and its check-all box supplies the value for entries added
     * to checked.
     */
    MainActivity activity = null;
    /**
     * The constructor replaces this default with the caller's array, lengthened to cover every
     * card when it is shorter; the added entries follow check-all.
     */
    private Boolean[] checked = {true, true, true, true, true, true, true, true, true, true, true};
    private LayoutInflater mInflater = null;
    /**
     * Ten entries, or one per card when there are more.
     */
    Boolean[] clicked = {false, false, false, false, false, false, false, false, false, false};

    /**
     * Stored as the row's tag so that a recycled row reuses its child views without calling
     * findViewById again.
     */
    public class ViewHolder {
        TextView add;
        CheckBox check;
        LinearLayout complex_item;
        TextView complex_num;
        TextView email;
        TextView name;
        TextView phonenum;
    }

    /**
     * A caller array long enough for every card is kept as is, so the caller sees each toggle; a
     * shorter one is replaced by a longer copy. Example: 3 entries and 5 cards copy positions 0 to
     * 2 and fill positions 3 and 4 with the current check-all state.
     */
    public ExchangeListAdapter(MainActivity activity, Context context, CardBox cb, Boolean[] checked) {
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.cardbox = cb;
        this.checked = checked;
        this.activity = activity;
        if (checked.length < cb.size()) {
            this.checked = Arrays.copyOf(checked, cb.size());
            Arrays.fill(this.checked, checked.length, cb.size(), activity.checkall.isChecked());
        }
        // Every row starts collapsed; the ten-entry default is kept when there are ten cards or
        // fewer.
        if (this.clicked.length < cb.size()) {
            this.clicked = new Boolean[cb.size()];
            Arrays.fill(this.clicked, false);
        }
    }

    public CardBox getCardBox() {
        return this.cardbox;
    }

    /**
     * Returns the array the checkboxes write into, not a copy.
     */
    public Boolean[] getChecked() {
        return this.checked;
    }

    /**
     * The new array needs an entry for every position getView will show, since rows index it
     * directly.
     */
    public void setChecked(Boolean[] b) {
        this.checked = b;
    }

    @Override
    public int getCount() {
        return this.cardbox.size();
    }

    @Override
    public Object getItem(int position) {
        return this.cardbox.getCardAt(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is its position in the box.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and given a holder; a recycled row's views are reused and
        // refilled below.
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.exchange_listitem, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.phonenum = (TextView) convertView.findViewById(R.id.item_number);
            holder.check = (CheckBox) convertView.findViewById(R.id.item_check);
            holder.complex_item = (LinearLayout) convertView.findViewById(R.id.complex_item);
            holder.complex_num = (TextView) convertView.findViewById(R.id.complex_item_num);
            holder.email = (TextView) convertView.findViewById(R.id.complex_item_email);
            holder.add = (TextView) convertView.findViewById(R.id.complex_item_add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A row shows either the phone number or the detail block, never both.
        if (this.clicked[position]) {
            holder.phonenum.setVisibility(View.GONE);
            holder.complex_item.setVisibility(View.VISIBLE);
        } else {
            holder.phonenum.setVisibility(View.VISIBLE);
            holder.complex_item.setVisibility(View.GONE);
        }
        // Tapping a row toggles between the short and the detailed view
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked[position] = !clicked[position];
                if (clicked[position]) {
                    holder.phonenum.setVisibility(View.GONE);
                    holder.complex_item.setVisibility(View.VISIBLE);
                } else {
                    holder.phonenum.setVisibility(View.VISIBLE);
                    holder.complex_item.setVisibility(View.GONE);
                }
            }
        });
        holder.name.setText(this.cardbox.getCardAt(position).printName());
        holder.phonenum.setText(this.cardbox.getCardAt(position).printPhoneNumber());
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Positions past 9 never affect check-all: with 12 cards, ticking any row sets
                // check-all once positions 0 to 9 are true, even if position 10 is not. The test
                // needs at least ten non-null entries in checked.
                checked[position] = isChecked;
                if (!isChecked) {
                    activity.setcheckallFALSE();
                }
                if (checked[0] && checked[1] && checked[2] && checked[3] && checked[4] && checked[5] && checked[6] && checked[7] && checked[8] && checked[9]) {
                    activity.setcheckallTRUE();
                }
            }
        });
        // The listener above is this row's own, so setChecked writes into checked at this position.
        holder.check.setChecked(this.checked[position]);
        holder.complex_num.setText(this.cardbox.getCardAt(position).printPhoneNumber());
        // A card whose email is the marker "EmailIsNull" shows a fixed no-email message instead of
        // the marker.
        if (this.cardbox.getCardAt(position).printEmail().equals("EmailIsNull")) {
            holder.email.setText("无Email信息");
        } else {
            holder.email.setText(this.cardbox.getCardAt(position).printEmail());
        }
        // Only the exact marker "AddIsNul" is replaced by the no-address message; any other text
        // is shown as it is.
        if (this.cardbox.getCardAt(position).printAdd().equals("AddIsNul")) {
            holder.add.setText("无地址信息");
        } else {
            holder.add.setText(this.cardbox.getCardAt(position).printAdd());
        }
        return convertView;
    }
}
