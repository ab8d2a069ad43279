/*
 * Shows cloud-disk file entries in a RecyclerView, one row per CloudClassItem. The caller supplies
 * the list, the local save directory and a click callback. onBindViewHolder hands each non-null
 * item to the holder's bindTo and forwards long presses, the main button and the update button to
 * the callback. bindTo picks the icon and button label from the package prefix, the client-support
 * flag and whether a copy exists in the save directory. The save path is read during binding and
 * setting it does not refresh the list, so it should be set before setCloudClassItemList.
 */
package com.renmevan.read.ui.nav.clouddisk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renmevan.base.data.dao.entity.CloudClassItem;
import com.renmevan.base.utils.FormatUtils;
import com.renmevan.base.utils.Util;
import com.renmevan.read.R;
import com.renmevan.read.widget.ProgressButton;

import java.io.File;
import java.util.List;

public class CloudDiskListItemAdapterNew extends RecyclerView.Adapter<CloudDiskListItemAdapterNew.CloudItemViewHolder> {

    private Context mContext;
    private List<CloudClassItem> cloudClassItemList;

    private String fileSavePath = "";
    private OnClickCallBack<CloudClassItem> onClickCallBack;

    /**
     * Receives the item and its bind-time adapter position for each of the row's three touch
     * targets.
     */
    public interface OnClickCallBack<T>{
        void onClickLongView(T item,int position,View viewLong);
        void onClickView(T item,int position,View view);
        void onUpdate(T item,int position);
    }

    public CloudDiskListItemAdapterNew(Context context){
        this.mContext=context;
    }

    public void setOnClickCallBack(OnClickCallBack<CloudClassItem> onClickCallBack) {
        this.onClickCallBack = onClickCallBack;
    }

    /**
     * Must be called before the list is shown, because getItemCount reads the list directly.
     */
    public void setCloudClassItemList(List<CloudClassItem> cloudClassItemList) {
        this.cloudClassItemList = cloudClassItemList;
        notifyDataSetChanged();
    }

    public void setFileSavePath(String filePath){
        fileSavePath=filePath;
    }

    @NonNull
    @Override
    public CloudItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cloud_item_data, parent, false);
        return new CloudItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CloudItemViewHolder holder, int position) {
        // Null entries are skipped and get no text or listeners.
        final CloudClassItem item = cloudClassItemList.get(position);
        if (item!=null){
            holder.bindTo(item);
            holder.itemView.setOnLongClickListener(v -> {
                if (onClickCallBack!=null){
                    onClickCallBack.onClickLongView(item,position,v);
                }
                // Returning false leaves the long press unconsumed, so the view's default
                // long-press handling can still run.
                return false;
            });
            holder.cloudDown.setOnClickListener(v -> {
                if (onClickCallBack!=null){
                    onClickCallBack.onClickView(item,position,v);
                }
            });
            holder.cloudUpdate.setOnClickListener(v -> {
                if (onClickCallBack!=null){
                    onClickCallBack.onUpdate(item,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return cloudClassItemList.size();
    }

    public class CloudItemViewHolder extends RecyclerView.ViewHolder {
        ImageView cloudImg;
        TextView nameView;
        TextView itemSize;
        TextView itemTime;
        ProgressButton cloudDown;
        TextView cloudUpdate;
        private CloudClassItem cloudClassItem;

        public CloudItemViewHolder(@NonNull View itemView) {
            super(itemView);
            cloudImg = itemView.findViewById(R.id.cloud_img);
            nameView = itemView.findViewById(R.id.item_name);
            itemSize = itemView.findViewById(R.id.item_size);
            itemTime = itemView.findViewById(R.id.item_time);
            cloudDown = itemView.findViewById(R.id.cloud_down);
            cloudUpdate = itemView.findViewById(R.id.cloud_update);
        }

        public void bindTo(CloudClassItem cloudClassItem){
            this.cloudClassItem=cloudClassItem;
            nameView.setText(cloudClassItem.getFileName());
            // The size field must hold a decimal number; it is parsed to a long before
            // FormetFileSize formats it.
            itemSize.setText(String.format("大小：%s", Util.INSTANCE.FormetFileSize(Long.parseLong(cloudClassItem.getSize()))));
            itemTime.setText(String.format("更新时间:%s",cloudClassItem.getUpdateDate()));
            // The local copy is looked up under the save path, using the item's md5 as the file
            // name.
            File sourceFile = new File(fileSavePath, cloudClassItem.getMd5());
            boolean folder = Util.INSTANCE.verifyInstallPackage(sourceFile.toString(), cloudClassItem.getMd5());
            String substring = "";
            // Takes the first three characters of the package UUID, so a non-empty UUID needs at
            // least three characters. For example, "OCS12" gives "OCS". An empty UUID leaves the
            // prefix empty, which sends the item to the generic branch.
            if (!cloudClassItem.getPackageUuid().isEmpty()) {
                substring = cloudClassItem.getPackageUuid().substring(0, 3);
            }
            // This branch is taken only when client support is "1" and the prefix is OCS, EDT, OCF
            // or FDT. OCS and EDT share one icon, and OCF and FDT share the other.
            if (cloudClassItem.getClientSupport().equals("1") && (substring.equals("OCS") || substring.equals("EDT") || substring.equals("OCF") || substring.equals("FDT"))) {
                if (substring.equals("OCS") || substring.equals("EDT")) {
                    cloudImg.setImageResource(R.drawable.file_ocs);
                } else {
                    cloudImg.setImageResource(R.drawable.file_ocf);
                }
                // The label is "更新" only when a regular file already exists locally and showUp is
                // 1; otherwise it is "阅读".
                if (sourceFile.exists() && sourceFile.isFile() && cloudClassItem.getShowUp() == 1) {
                    cloudDown.setText("更新");
                } else {
                    cloudDown.setText("阅读");
                }
            }else {
                // For other items, the icon follows the file type, and the label is "查看" when
                // verifyInstallPackage returns true for the local path and md5, or "下载" otherwise.
                FormatUtils.initIcon(cloudImg,cloudClassItem.getFileType());
                if(folder) {
                    cloudDown.setText("查看");
                }else{
                    cloudDown.setText("下载");
                }
            }
            // The separate update button is shown only when showUp is 1, for both branches.
            if (cloudClassItem.getShowUp() == 1) {
                cloudUpdate.setVisibility(View.VISIBLE);
            }else{
                cloudUpdate.setVisibility(View.GONE);
            }
        }
    }

}
