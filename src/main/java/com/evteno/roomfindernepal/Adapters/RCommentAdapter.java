package com.evteno.roomfindernepal.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evteno.roomfindernepal.R;
import com.evteno.roomfindernepal.Roompost.findRoom.Roomprofile;
import com.evteno.roomfindernepal.model.Comment;

import java.util.List;

/**
 * A row per comment with the commenter's picture, name and text. A tap opens the commenter's
 * Roomprofile. The context may be the application context, so the screen starts in a new task.
 */
public class RCommentAdapter extends RecyclerView.Adapter<RCommentAdapter.CommentViewHolder> {
    private Context mContext;
    private List<Comment> mData;

    public RCommentAdapter(Context mContext, List<Comment> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false);
        return new CommentViewHolder(row);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        Comment comment = mData.get(position);
        Glide.with(mContext).load(comment.getUimg())
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.bshelf).error(R.drawable.userphoto))
                .into(holder.img_user);
        holder.tv_name.setText(comment.getUname());
        holder.tv_content.setText(comment.getContent());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img_user;
        TextView tv_name, tv_content;

        CommentViewHolder(View itemView) {
            super(itemView);
            img_user = itemView.findViewById(R.id.comment_user_img);
            tv_name = itemView.findViewById(R.id.comment_username);
            tv_content = itemView.findViewById(R.id.comment_content);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Comment comment = mData.get(position);
            Intent intent = new Intent(mContext, Roomprofile.class);
            intent.putExtra("picKey", comment.getUimg());
            intent.putExtra("idKey", comment.getUid());
            intent.putExtra("nameKey", comment.getUname());
            intent.putExtra("cmntKey", comment.getContent());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }
}
