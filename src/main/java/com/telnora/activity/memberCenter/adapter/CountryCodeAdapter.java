/*
 * Shows a list of countries with their dialing codes in a RecyclerView, grouped under sticky
 * letter headers, and marks the row whose code equals the selected code. The constructor copies
 * the items into the base adapter, and binding, header ids, header text and the index lookup all
 * read them back by position. Taps on a row are forwarded as the adapter position to the listener
 * set through setOnItemClickListener, which has to be in place before the first tap.
 */
package com.telnora.activity.memberCenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnora.activity.R;
import com.telnora.activity.memberCenter.beans.CountryCodeMobel;
import com.telnora.activity.memberCenter.beans.Indexable;
import com.telnora.activity.widget.IndexableAdapter;
import com.telnora.activity.widget.stickyheaders.StickyHeadersAdapter;

import java.util.List;

public class CountryCodeAdapter extends BaseListAdapter<CountryCodeMobel, RecyclerView.ViewHolder>
        implements StickyHeadersAdapter<RecyclerView.ViewHolder>, IndexableAdapter {

    private List<CountryCodeMobel> countries;

    private Context context;

    private String selectedCode;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder ignores the view type and always returns a
        // CountryCodeViewHolder.
        bindItemViewHolder((CountryCodeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public Indexable getCountryItem(int position) {
        // Lets the index widget read items as Indexable; the cast succeeds only if the item type
        // implements Indexable.
        return (Indexable) super.getItem(position);
    }

    public CountryCodeAdapter(Context context, List<CountryCodeMobel> data, String
            selectedCode) {
        // countries keeps the caller's list by reference, while setItems stores a separate copy
        // that the rows are drawn from.
        this.countries = data;
        this.context = context;
        this.selectedCode = selectedCode;
        setItems(data);
    }

    public CountryCodeViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.country_code_item, parent, false);
        return new CountryCodeViewHolder(view);
    }

    public void bindItemViewHolder(CountryCodeViewHolder holder, final int position) {
        holder.nameView.setText(getItem(position).getCountry());
        holder.codeView.setText(getItem(position).getCode());
        // selectedCode must not be null; it is compared with the string form of each row's code.
        if (selectedCode.equals(String.valueOf(getItem(position).getCode()))) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
            holder.codeView.setTextColor(context.getResources().getColor(R.color.theme_color));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.theme_color));
        } else {
            // INVISIBLE keeps the icon's space so the text does not shift between rows; both
            // branches set all three views because holders are reused.
            holder.selectedIcon.setVisibility(View.INVISIBLE);
            holder.codeView.setTextColor(context.getResources().getColor(R.color.black));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    @Override
    public long getHeaderId(int position) {
        String pinyin = getItem(position).getSortLetters();
        // Rows whose sort letters start with the same character share a header id, for example a
        // leading 'A' gives 65; empty sort letters would make charAt(0) throw.
        return pinyin.charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.country_code_header, parent, false);
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {};
    }

    /**
     * The header layout's root must be a TextView; it shows the same first character that
     * getHeaderId uses.
     */
    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView)
                .setText(String.valueOf(getItem(position).getSortLetters().charAt(0)));
    }

    public class CountryCodeViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public TextView codeView;

        public ImageView selectedIcon;

        public CountryCodeViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_country_code_name);
            codeView = (TextView) view.findViewById(R.id.tv_country_code);
            selectedIcon = (ImageView) view.findViewById(R.id.img_country_code_is_show);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION while the list is being
                    // updated, and that value is passed on unchanged.
                    listener.onItemClick(getAdapterPosition());
                }
            });
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
