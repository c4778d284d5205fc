/*
 * Shows a list of contacts as rows of name and number, and hands the tapped contact's name and
 * number to a subclass through onContactSelected. RecyclerView calls onCreateViewHolder and
 * onBindViewHolder, which only forward to createItemView and bindItem, so those public methods
 * hold the row logic. The list reference is shared with the caller and is read on each bind and
 * click.
 */
package com.cyvelia.smsbyvoice.adapter;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvelia.smsbyvoice.R;
import com.cyvelia.smsbyvoice.datalayers.model.ContactModel;

import java.util.ArrayList;

public abstract class AdapterContactList extends RecyclerView.Adapter<AdapterContactList.MyViewHolder> {

    private ArrayList<ContactModel> contacts;

    protected AdapterContactList(ArrayList<ContactModel> contacts) {
        this.contacts = contacts;
    }

    /**
     * Subclasses decide what a tap does; it runs from the click listener that bindItem sets.
     */
    protected abstract void onContactSelected(String contactName, String contactNumber);

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    public AdapterContactList.MyViewHolder createItemView(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_contact_view, parent, false);
        return new AdapterContactList.MyViewHolder(v);
    }

    public void bindItem(AdapterContactList.MyViewHolder holder, final int position) {

        holder.tvContactName.setText(contacts.get(position).getContactName());
        holder.tvContactNumber.setText(contacts.get(position).getContactNumber());
        // Each bind replaces the row's previous listener, so a recycled row reports the contact it
        // shows now.
        holder.itemView.setOnClickListener(view -> {
            onContactSelected(contacts.get(position).getContactName(),
                    contacts.get(position).getContactNumber());
        });


    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * Keeps the given list itself, not a copy, and redraws every row.
     */
    public void setContacts(ArrayList<ContactModel> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvContactName)
        AppCompatTextView tvContactName;
        @BindView(R.id.tvContactNumber)
        AppCompatTextView tvContactNumber;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }
}
