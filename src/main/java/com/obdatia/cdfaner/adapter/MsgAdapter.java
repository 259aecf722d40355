package com.obdatia.cdfaner.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.adapter.UltimatCommonAdapter;
import com.pritaren.commonjar.network.PostParams;
import com.pritaren.commonjar.network.PostRequest;
import com.pritaren.commonjar.network.RespListener;
import com.pritaren.commonjar.utils.GsonTools;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.CommentListActivity;
import com.obdatia.cdfaner.activity.DetailActivity;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.widget.CircleImageView;
import com.obdatia.cdfaner.vo.Article;
import com.obdatia.cdfaner.vo.MsgVo;
import com.obdatia.cdfaner.vo.RespVo;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import java.util.List;

import org.json.JSONObject;

/**
 * Binds MsgVo rows to item_msg views: avatar, sender name, text, an unread dot and a type icon. A
 * click marks the row read locally and opens either the comment list or the article detail,
 * depending on type. A long press asks for confirmation, then deleteMsg posts the deletion and
 * removes the row with that id once the server reports success.
 */
public class MsgAdapter extends UltimatCommonAdapter<MsgVo, MsgAdapter.ViewHolder> {

    public MsgAdapter(BaseActivity activity, List<MsgVo> data) {
        // Gives the base class the holder class, the R.id class, the row list and the row layout.
        super(activity, ViewHolder.class, R.id.class, data, R.layout.item_msg);
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder h, final int position) {
        if (h instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) h;
            final MsgVo vo = getItem(position);
            SimpleUtils.glideLoadView(SimpleUtils.getUrl(vo.getAvatar()), holder.iv_avatar);
            holder.tv_msg.setText(vo.getMessage());
            holder.tv_name.setText(vo.getUsername());
            // The unread dot shows for any is_read value other than "1", including null.
            if ("1".equals(vo.getIs_read())) {
                holder.iv_has_msg.setVisibility(View.GONE);
            } else {
                holder.iv_has_msg.setVisibility(View.VISIBLE);
            }
            // The type icon shows only for type "2".
            if (!"2".equals(vo.getType())) {
                holder.iv_type.setVisibility(View.GONE);
            }else{
                holder.iv_type.setVisibility(View.VISIBLE);
            }
            // 类型 4、3 跳至评论列表，其余跳至文章详情
            if ("4".equals(vo.getType()) || "3".equals(vo.getType())) {
                holder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 4 opens the comment list with the author id and "author"; type 3
                        // uses the article id and an empty string. Both pass the message id.
                        if ("4".equals(vo.getType())) {
                            activity.skip(CommentListActivity.class, vo.getAuthor_id() + "", "author", vo.getId());
                        } else {
                            activity.skip(CommentListActivity.class, vo.getArticle_id() + "", "", vo.getId());
                        }
                        // Marking the item read and hiding the dot at once keeps the row shown as
                        // read when it is rebound, without reloading the list.
                        vo.setIs_read("1");
                        holder.iv_has_msg.setVisibility(View.GONE);
                    }
                });
            } else {
                holder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vo.setIs_read("1");
                        holder.iv_has_msg.setVisibility(View.GONE);
                        // The detail screen gets an Article holding only the article id and the
                        // message id.
                        Article article = new Article();
                        article.setId(vo.getArticle_id());
                        article.setMsgId(vo.getId());
                        activity.skip(DetailActivity.class, article);
                    }
                });
            }
            // Returning true consumes the long press, so the row's click does not fire too.
            holder.rl_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new AlertDialog.Builder(activity).setTitle("删除此条消息").setMessage("确定吗？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteMsg(position, vo.getId());
                        }
                    }).setNegativeButton("取消", null).show();
                    return true;
                }
            });
        }
    }

    /**
     * Removes the row holding msgId only after the server reports success. On failure the row stays.
     */
    private void deleteMsg(final int position, final String msgId) {
        PostParams params = new PostParams();
        params.put("message_id", msgId);
        PostRequest req = new PostRequest(activity, SimpleUtils.bindSidToken(activity, params), "https://app-api.example/index.php?s=/api2/Message/delMessage", new RespListener(activity) {
            @Override
            public void getResp(JSONObject obj) {
                RespVo vo = GsonTools.getVo(obj.toString(), RespVo.class);
                if (vo.isSucceed()) {
                    // The row is looked up by id instead of by the bound position, because rows
                    // can shift before the reply arrives; e.g. after an earlier deletion, the old
                    // position 5 may now hold another message.
                    for (int i = 0; i < getAdapterItemCount(); i++) {
                        if (TextUtils.equals(msgId, getItem(i).getId())) {
                            remove(i);
                            break;
                        }
                    }
                }
            }
        });
        mQueue.add(req);
    }

    /**
     * Holds one row's views; the constructor assigns none of these fields itself.
     */
    public static class ViewHolder extends UltimateRecyclerviewViewHolder {
        CircleImageView iv_avatar;
        TextView tv_name;
        TextView tv_msg;
        ImageView iv_has_msg;
        ImageView iv_type;
        RelativeLayout rl_item;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
