/*
 * Shows a list of strings as RecyclerView rows built from item_share_doc. Each row has a numbered
 * title, the string in an editable field and a button that copies the field's current text and
 * shows a toast. The ViewHolder gets its views from Butter Knife, and the row count follows the
 * size of the list passed to the constructor.
 */
package com.evritro.ttz.qxz.desc;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evritro.ttz.R;
import com.evritro.ttz.utils.AppUtils;

import java.util.List;

public class DocsDetailAdapter extends RecyclerView.Adapter<DocsDetailAdapter.ViewHolder> {

    Context context;
    List<String> data;

    public DocsDetailAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_share_doc,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Keeps this holder out of the recycle pool, so its views are not reused for another
        // position while the row exists.
        holder.setIsRecyclable(false);
        // Titles count from one: position 0 gets suffix 1, position 4 gets suffix 5.
        holder.tvTitle.setText("优秀方案"+(position+1));
        holder.etContent.setText(data.get(position));
        holder.tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the field's current text rather than data.get(position), so any edits the
                // user made are what gets copied.
                AppUtils.copy(holder.etContent.getText().toString(),context);
                Toast.makeText(context,"复制成功!",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the list given to the constructor on every call; a null list throws here.
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.et_content)
        EditText etContent;
        @BindView(R.id.btn_copy)
        TextView tvCopy;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
