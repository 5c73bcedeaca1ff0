/*
 * Fills carousel rows from Item objects, each showing its drawable and name. Taps are routed by
 * the row's adapter position, not by its name, so what each row does depends on the order of the
 * list the caller supplies.
 */
package com.evteno.roomfindernepal.one.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evteno.roomfindernepal.R;
import com.evteno.roomfindernepal.one.books.Item;
import com.evteno.roomfindernepal.profile.Userprofile;

import java.util.ArrayList;

/**
 * The Home screen's "Others" carousel, with the rows of the other carousels. Position 0 ("About
 * me") opens the signed-in user's own profile, position 1 ("Feedback") an e-mail draft to the
 * feedback address.
 */
public class Others extends RecyclerView.Adapter<Others.ReyclerViewHolder> {
    private LayoutInflater layoutInflater;
    private ArrayList<Item> itemss;

    public Others(Context context, ArrayList<Item> itemss) {
        this.layoutInflater = LayoutInflater.from(context);
        this.itemss = itemss;
    }

    @Override
    public ReyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReyclerViewHolder(layoutInflater.inflate(R.layout.item_recycler_view, parent, false));
    }

    @Override
    public void onBindViewHolder(ReyclerViewHolder holder, int position) {
        // Item supplies a drawable resource id, so the pictures come from the app's own resources.
        Item item = itemss.get(position);
        holder.image.setImageResource(item.getDrawable());
        holder.appName.setText(item.getName());
    }

    @Override
    public int getItemCount() {
        return itemss.size();
    }

    class ReyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView image;
        private TextView appName;

        private ReyclerViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
            appName = v.findViewById(R.id.app_name);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Context context = itemView.getContext();
            // Any position other than 0 or 1 does nothing, so rows from position 2 on are inert.
            // This includes NO_POSITION (-1) for a row that is no longer bound.
            switch (getAdapterPosition()) {
                case 0:
                    context.startActivity(new Intent(context, Userprofile.class));
                    break;
                case 1:
                    // ACTION_SENDTO with a mailto URI built from the feedback_email string lets
                    // only mail apps answer, with the subject filled in. createChooser makes the
                    // user pick the app.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                            Uri.fromParts("mailto", context.getString(R.string.feedback_email), null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
                    context.startActivity(Intent.createChooser(emailIntent, "Send email..."));
                    break;
                default:
            }
        }
    }
}
