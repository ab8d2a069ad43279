/*
 * Shows the files of one cloud folder in a list and drives downloading, pausing, opening,
 * resubmitting and deleting each file. Loads go through the presenter, from the network or from
 * the local database. The presenter calls back into setCloudFileItem, which filters the items by a
 * stored file-type preference into cloudList and posts a state code to uiHandler, which swaps the
 * visible state and hands cloudList to the adapter. Download progress comes back as DownProgress
 * events on EventBus and is matched to rows of cloudList by md5, so those rows' buttons update in
 * place. createSuccess must read the arguments before any load, since the folder id, uid and
 * fileSavePath all come from it.
 */
package com.renmevan.read.ui.nav.clouddisk.clouditem;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.kennyc.view.MultiStateView;
import com.renmevan.base.BaseApp;
import com.renmevan.base.bean.UpdateCloudClassItemResponse;
import com.renmevan.base.constant.DownEvent;
import com.renmevan.base.constant.DownProgress;
import com.renmevan.base.data.dao.entity.BookInfo;
import com.renmevan.base.data.dao.entity.CloudClassItem;
import com.renmevan.base.utils.FileUtil;
import com.renmevan.base.utils.MMKVUtil;
import com.renmevan.base.utils.NetworkUtil;
import com.renmevan.base.utils.ToastUtil;
import com.renmevan.base.utils.Util;
import com.renmevan.ocsread.fragment.dialog.OperatingDialogFragment;
import com.renmevan.read.R;
import com.renmevan.read.ui.nav.clouddisk.adapter.CloudDiskListItemAdapterNew;
import com.renmevan.read.ui.nav.clouddisk.clouditem.impl.CloudDiskItemPresenterImpl;
import com.renmevan.read.ui.nav.clouddisk.clouditem.inter.CloudDiskItemPresenter;
import com.renmevan.read.ui.nav.clouddisk.clouditem.inter.CloudDiskItemView;
import com.renmevan.read.ui.nav.clouddisk.clouditem.inter.DiskItemCallBack;
import com.renmevan.read.utils.AppUtil;
import com.renmevan.read.widget.ProgressButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CloudDiskItemFragment extends LazyFragment implements CloudDiskItemView {
    /**
     * Presenter built in createPresenter; every load, delete, update check and resubmit goes
     * through it.
     */
    private CloudDiskItemPresenter p;
    private MultiStateView multiStateView;
    private RecyclerView recycleItem;
    private LinearLayoutManager manager;
    private String cloudClassId;
    private CloudDiskListItemAdapterNew cloudDiskListItemAdapter;

    /**
     * Unfiltered list handed over by setCloudClassItem; checkBookUpdateSuccess marks entries in it
     * and filters it again.
     */
    private List<CloudClassItem> cloudClassItemList;
    /**
     * Filtered list the adapter shows, so its indices are the adapter positions that
     * updateRecycleDate and updatePosition rely on.
     */
    private List<CloudClassItem> cloudList;
    private SmartRefreshLayout refreshLayout;
    private DiskItemCallBack diskItemCallBack;
    private String uid;
    /**
     * Taken from the arguments and reset to 0 once setCloudFileItem receives a non-empty list.
     */
    private int needUpdate = 0;

    public void setDiskItemCallBack(DiskItemCallBack diskItemCallBack) {
        this.diskItemCallBack = diskItemCallBack;
    }


    /**
     * Empty until createSuccess derives it from cloudClassId; download targets and delete paths
     * are built by joining file names onto it.
     */
    private String fileSavePath ="";
    /**
     * Bound to the looper of the thread that builds the fragment. Code 1 shows the error state and
     * toasts msg.obj, 2 shows content and gives cloudList to the adapter, and 3 shows the empty
     * state.
     */
    private Handler uiHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                showDiskErr(multiStateView);
                ToastUtil.INSTANCE.showTipl(getActivity(), msg.obj.toString());
            } else if (msg.what == 2) {
                showDiskComp(multiStateView);
                cloudDiskListItemAdapter.setCloudClassItemList(cloudList);
            } else if (msg.what==3){
                showDiskEmpty(multiStateView);
            }
        }
    };

    /**
     * The keys "cid", "uid" and "needUpdate" must match the ones createSuccess reads back.
     */
    public static CloudDiskItemFragment newInstance(String cid, String uid, int needUpdate) {
        Log.e("test", "newInstance:开始创建fragment 对象 ");
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        bundle.putString("uid", uid);
        bundle.putInt("needUpdate", needUpdate);
        CloudDiskItemFragment cloudDiskItemFragment = new CloudDiskItemFragment();
        cloudDiskItemFragment.setArguments(bundle);
        return cloudDiskItemFragment;
    }



    @Override
    public void initView(View inflate) {
        super.initView(inflate);
        multiStateView = (MultiStateView) inflate.findViewById(R.id.multiStateView);
        recycleItem = (RecyclerView) inflate.findViewById(R.id.recycle_item);
        refreshLayout = (SmartRefreshLayout) inflate.findViewById(R.id.refreshLayout);
        manager = new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false);
        recycleItem.setLayoutManager(manager);
        cloudDiskListItemAdapter = new CloudDiskListItemAdapterNew(requireActivity());
        cloudDiskListItemAdapter.setCloudClassItemList(new ArrayList<>());
        cloudDiskListItemAdapter.setFileSavePath(fileSavePath);
        recycleItem.setAdapter(cloudDiskListItemAdapter);
        cloudDiskListItemAdapter.setOnClickCallBack(new CloudDiskListItemAdapterNew.OnClickCallBack<CloudClassItem>() {
            @Override
            public void onClickView(CloudClassItem data, int position, View view) {

                // Only clicks on the progress button act. The name check stops a name with path
                // parts from being joined onto the save folder.
                if (view instanceof ProgressButton) {
                    if (!isPlainFileName(data.getFileName())) {
                        return;
                    }
                    // 判断相同的md
                    BookInfo book = BaseApp.getDb().bookInfoDao().findByMd5(data.getMd5());
                    File ocsFile ;
                    if(book!=null) {
                        ocsFile= new File(book.getFilePath());
                    }else {
                         ocsFile = new File(fileSavePath, data.getFileName());
                    }
                    //判断文件的合法性，结合MD5
                    boolean result   = Util.INSTANCE.verifyInstallPackage(ocsFile.toString(),data.getMd5());
                    String modifyName = data.getFileName();

                    //文件名没有后缀时按包类型补全
                    if (modifyName.indexOf(".") == -1 && !data.getPackageUuid().isEmpty()) {
                        String isVersion = data.getPackageUuid().substring(0, 3);
                        if (isVersion.equals("OCF") || isVersion.equals("FDT")) {
                            modifyName += ".ocf";
                        } else if(isVersion.equals("OCS") || isVersion.equals("EDT")){
                            modifyName += ".ocs";
                        }
                        //修改　ocsFile
                        ocsFile =  new File(ocsFile.getParent()+"/"+modifyName);

                    }

                    ProgressButton btn = (ProgressButton) view;
                    // The button label picks the action. "阅读" needs a verified file and a BookInfo
                    // row, "查看" needs only a verified file, a "%" means a download is running and
                    // is paused, and any other label starts a new download.
                    if ( btn.getText().toString().indexOf("阅读")>-1&&result&&book!=null){
                        AppUtil.INSTANCE.toReadFile(requireActivity(), ocsFile.getPath(), "2");
                    }else if (btn.getText().toString().indexOf("查看")>-1&&result) {
                        AppUtil.INSTANCE.toReadFile(requireActivity(), ocsFile.getPath(), "2");
                    }else  if (btn.getText().toString().indexOf("%")>-1 ) {

                        //校验网络
                        if (!NetworkUtil.INSTANCE.isNetworkAvailable(requireActivity())) {
                            Toast.makeText(requireContext(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        //暂停下载
                        DownEvent downEvent = new DownEvent("com.renmevan.action.downpause",data.getFid(),
                                 data.getFileSid(),"","",
                                data.getMd5(),modifyName
                                );
                        EventBus.getDefault().post(downEvent);

                    }else {
                       // 开始下载判断网络环境
                        //校验网络
                        if (!NetworkUtil.INSTANCE.isNetworkAvailable(requireActivity())) {
                            Toast.makeText(requireContext(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Any existing file at the target path is removed first, so the new
                        // download does not meet stale content.
                        if (ocsFile.isFile() && ocsFile.exists()) {
                            ocsFile.delete();
                        }
                        downCloudFile(data.getFid(), data.getFileSid(), data.getSize(), data.getMd5(), ocsFile,modifyName);
                    }

                 }
            }

            @Override
            public void onUpdate(CloudClassItem data, int position) {
                // The name gets its package suffix first, so submitBook looks for the same file
                // the click handler would have downloaded.
                if (data != null) {
                    //获取补全后缀的文件名
                    String fileName = getFileName(data);
                    submitBook(data,fileName);
                }
            }

            @Override
            public void onClickLongView(CloudClassItem data, int position, View view) {
                //下方显示删除弹框
                if (data != null) {
                    // The row position goes to the dialog and comes back as po in delClick.
                    OperatingDialogFragment btmOperatingDialogFragment = OperatingDialogFragment.newInstance(position, false, "删除" + data.getFileName());
                    btmOperatingDialogFragment.show(getChildFragmentManager(), null);
                    btmOperatingDialogFragment.btmOnClick = new OperatingDialogFragment.BtmOnClick() {
                        @Override
                        public void delClick(int po) {
                            // Only the remote delete is requested here; local files and rows are
                            // cleared in deleteFileSuccess when the presenter reports back.
                            p.deleteFile(data.getFid(), uid, cloudClassId);
                            cloudDiskListItemAdapter.notifyItemChanged(po);
                            btmOperatingDialogFragment.dismiss();
                        }

                        @Override
                        public void gotoClick(int po) {
                            btmOperatingDialogFragment.dismiss();

                        }
                    };


                }
            }
        });

        // Pull-to-refresh always reloads from the network.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadCloudItemData(true);
            }
        });
        // The empty view and the error view both retry through lazyInit, which is a network load.
        multiStateView.findViewById(R.id.cloud_no_data_ref).setOnClickListener(v -> lazyInit());
        multiStateView.findViewById(R.id.retry).setOnClickListener(v -> lazyInit());

    }

    // 获取文件名
    private String getFileName(CloudClassItem data) {

        String fileName = data.getFileName();
        // 判断相同的md
        BookInfo book = BaseApp.getDb().bookInfoDao().findByMd5(data.getMd5());
        File ocsFile ;
        if(book!=null) {
            ocsFile= new File(book.getFilePath());
        }else {
            ocsFile = new File(fileSavePath, data.getFileName());
        }

            if ( fileName.indexOf(".") == -1 && !data.getPackageUuid().isEmpty()){
            String isVersion = data.getPackageUuid().substring(0, 3);
            if (isVersion.equals("OCF") || isVersion.equals("FDT")) {
                fileName += ".ocf";
            } else if(isVersion.equals("OCS") || isVersion.equals("EDT")){
                fileName += ".ocs";
            }
            //修改　ocsFile
            ocsFile =  new File(ocsFile.getParent()+"/"+fileName);

        }
        return fileName;
    }

    @Override
    public void lazyInit() {
        loadCloudItemData(true);
    }

    @Override
    public void setCloudClassItem(List<CloudClassItem> cloudClassItemList) {
        this.cloudClassItemList = cloudClassItemList;
    }

    @Override
    public void setCloudFileItem(List<CloudClassItem> data) {
        cloudList = new ArrayList<>();
        if (data != null && data.size() > 0) {
            //当数据不存在新数据表示不需要更新
            needUpdate = 0;
            Object fileTypeText = MMKVUtil.INSTANCE.get("showFileType","all");
            String fileType = fileTypeText.toString().toLowerCase();
            if(fileType.equals("all")) {
                // cloudList then refers to the caller's list itself rather than a filtered copy.
                cloudList = data;
            }else if(fileType.equals("ocs/ocf")){
                String packageUuid;
                for (CloudClassItem item : data) {
                      if (!TextUtils.isEmpty(item.getPackageUuid())){
                          packageUuid = item.getPackageUuid().substring(0, 3);
                      }else {
                          // A missing package uuid becomes "" so the prefix checks below simply
                          // fail instead of calling substring on it.
                          packageUuid ="";
                      }
                      if(packageUuid.equals("OCS")||packageUuid.equals("EDT")||packageUuid.equals("OCF")||packageUuid.equals("FDT")) {
                          cloudList.add(item);
                      }
                }
            }else {
                for (CloudClassItem item : data) {
                    if(item.getFileName().toLowerCase().endsWith(fileType)){
                        cloudList.add(item);
                    }
                }
            }

            if (cloudList.isEmpty()) {
                uiHandler.sendEmptyMessage(3);
            }else {
                uiHandler.sendEmptyMessage(2);
            }

        } else {
            uiHandler.sendEmptyMessage(3);
        }
    }

    @Override
    public void checkUpdateBook(String docUUids) {
        //提交
        p.checkBookUpdate(requireActivity(), docUUids);
    }

    @Override
    public void checkBookUpdateSuccess(List<UpdateCloudClassItemResponse> data) {
        // 更新本地数据
        for (CloudClassItem item : cloudClassItemList) {
            for (UpdateCloudClassItemResponse update : data) {
                if (item.getDocumentUuid().equals(update.getDocument_uuid())) {
                    item.setShowUp(1);
                }
            }
        }
        setCloudFileItem(cloudClassItemList);
    }


    @Override
    public void deleteFileSuccess(String fids) {
        if (!fids.isEmpty()) {
            String[] split = fids.split(",");
            for (String fid:split){
                CloudClassItem remoteItem = BaseApp.getDb().cloudClassItemDao().queryCloudClassItemByFid(fid, uid);
                if (remoteItem != null) {
                    File ocsFile = new File(fileSavePath, remoteItem.getFileName());
                    //如果是文件则进行删除操作
                    if (isPlainFileName(remoteItem.getFileName()) && ocsFile.isFile() && ocsFile.exists()) {
                        // bookinfo book栏位 edt
                        BaseApp.getDb().bookInfoDao().delBookByUuid(remoteItem.getDocumentUuid());
                        ocsFile.delete();
                        //删除文件
                        if (isPlainFileName(remoteItem.getFid())) {
                            FileUtil.INSTANCE.deleteFile(new File(fileSavePath, remoteItem.getFid()).getPath());
                        }
                    }
                    BaseApp.getDb().cloudClassItemDao().deleteCloudClassItem(remoteItem);
                }

            }

        }
    }


    /**
     * Always shows loading first. A network load with no connection goes straight to the error
     * state without calling the presenter; a local load skips the connection check.
     */
    public void loadCloudItemData(boolean network) {
        //获取当前的网络类型 或者 由点击事件进行处理　

        showDiskLoding(multiStateView);
        if (network) {
            if (!NetworkUtil.INSTANCE.isNetworkAvailable(requireActivity())) {
                showDiskErr(multiStateView);
            }else {
                p.loadNetCloudDiskItem(cloudClassId, uid);
            }

        } else {
            p.loadLocalCloudDiskItem(cloudClassId, uid);
        }

    }

    @Override
    public void loadLocalCloudClassItem() {
        p.loadLocalCloudDiskItem(cloudClassId, uid);
    }

    @Override
    public void onSubmitSuccess(String msg) {

        if(diskItemCallBack!=null){
            diskItemCallBack.synCloudDiskAll();
        }

    }

    @Override
    public void onFailure(String errorMsg) {
        Message message = Message.obtain();
        message.what = 1;
        message.obj = errorMsg;
        uiHandler.handleMessage(message);
    }

    @Override
    public void createSuccess() {
        cloudClassId = requireArguments().getString("cid", "");
        uid = requireArguments().getString("uid", "");
        needUpdate = requireArguments().getInt("needUpdate");
        fileSavePath = FileUtil.INSTANCE.getFileRootPath(cloudClassId);
        //显示加载中
        showLoding(multiStateView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cloud_disk_item;
    }

    @Override
    public void createPresenter() {
        p = new CloudDiskItemPresenterImpl(this);
    }

    @Override
    public void recycle() {

    }

    //下载文件

    /**
     * @param fid             后台的唯一id
     * @param fileSid         文件的sid
     * @param size            文件的大小
     * @param md5             文件的ｍｄ５做文件校验
     * @param ocsFile          文件存储地址
     * @param modifyName      文件名称
     */
    private void downCloudFile(String fid, String fileSid, String size, String md5, File ocsFile,    String modifyName) {

        //发起下载后，设置进度条为1，触发动画
        DownProgress downProgress = new DownProgress();
        downProgress.setProgressStr( "0.1%");
        downProgress.setProgress(1);
        downProgress.setFid(fid);
        downProgress.setFName(modifyName);
        downProgress.setFmd5(md5);
        updateRecycleDate(downProgress);
        AppUtil.INSTANCE.startDownOcsFile(requireActivity(),fid, fileSid, size, md5, ocsFile, modifyName,"");

    }

    /**
     * Reloads from the local database only while visible, so a changed file-type filter takes
     * effect without a network call.
     */
    public void updateShowType() {
        if(!isHidden()) {
            loadCloudItemData(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownProgress downProgress) {

        if (downProgress.getType()=="com.renmevan.action.downprogress") {
            //更新buuton 进度条
            updateRecycleDate(downProgress);
        } else if(downProgress.getType()=="com.renmevan.action.downCanceled"){
            //下载取消或者暂停
            downProgress.setProgress(-2);
            updateRecycleDate(downProgress);
        }else if (downProgress.getType()=="com.renmevan.action.downaill") {
            //下载失败
            Toast.makeText(requireActivity(), "文件缓存失败了，请重新缓存！", Toast.LENGTH_SHORT).show();
            downProgress.setProgress(-1);
            updateRecycleDate(downProgress);
        } else if (downProgress.getType() == "com.renmevan.action.downsuccess") {
            uiHandler.postDelayed(() -> {
                //下载成功后执行阅读文件
                File ocsFile = new File(fileSavePath, downProgress.getFName());
                if (isAdded() && isPlainFileName(downProgress.getFName()) && ocsFile.exists()) {
                    AppUtil.INSTANCE.toReadFile(requireActivity(), ocsFile.getPath(),"2");
                }
            },1000);
        }
    }

    /**
     * Every row whose md5 matches is updated, so two entries of the same file both follow one
     * download.
     */
    private void updateRecycleDate(DownProgress downProgress){
        if (cloudList!=null){
            for (int i = 0; i < cloudList.size(); i++) {
                CloudClassItem data = cloudList.get(i);
                if (data.getMd5().equals(downProgress.getFmd5())) {
                    updatePosition(downProgress,data,i);
                }
            }
        }

    }
    /**
     * Rows above the first visible position are skipped. At 100 the label becomes "阅读" when
     * clientSupport is "1" and the package prefix is OCS, EDT, OCF or FDT, and "查看" otherwise. -2
     * shows "暂停", -1 rebinds the row through the adapter, and any other value sets the bar and
     * text. An exception from the lookup, such as a row with no bound holder, is caught and
     * logged.
     */
    private void updatePosition(DownProgress downProgress, CloudClassItem data, int i){
        try {
            //判断现实
            if (i - manager.findFirstVisibleItemPosition() >= 0) {
                CloudDiskListItemAdapterNew.CloudItemViewHolder viewHolder = (CloudDiskListItemAdapterNew.CloudItemViewHolder)recycleItem.findViewHolderForAdapterPosition(i);

                if (downProgress.getProgress()==100) {
                    ProgressButton tv = viewHolder.itemView.findViewById(R.id.cloud_down);
                    tv.setProgress(100);
                    String btnText = "查看";
                    String isVersion ="";
                    if (!TextUtils.isEmpty(data.getPackageUuid())){
                        isVersion = data.getPackageUuid().substring(0, 3);
                    }
                    if(data.getClientSupport().equals("1")&&(isVersion.equals("OCS")||isVersion.equals("EDT")||
                            isVersion.equals("OCF")||isVersion.equals("FDT"))){
                        btnText = "阅读";
                    }
                    tv.setText(btnText);
                } else if(downProgress.getProgress()==-2){
                    ProgressButton tv = viewHolder.itemView.findViewById(R.id.cloud_down);
                    tv.setText("暂停");
                }else if (downProgress.getProgress()==-1){
                    // 通知列表刷新
                    cloudDiskListItemAdapter.notifyItemChanged(i);
                }else {
                    ProgressButton tv = viewHolder.itemView.findViewById(R.id.cloud_down);
                    tv.setProgress(downProgress.getProgress());
                    tv.setText(downProgress.getProgressStr());
                }

            }
        } catch (Exception e) {
            Log.e("错误信息",e.getMessage().toString());
        }
    }


    /**
     * Reads the row again from the database by fid and uid. If its local file exists, the book row
     * with the same document uuid, the file, and a file named by the row id are deleted. The row's
     * fields are then sent as a one-element JSON array of the form [{"id":…,"md5":…}], and
     * onSubmitSuccess follows when the presenter reports success.
     */
    private void submitBook(CloudClassItem data, String fname) {
        //重新寻找本地数据
        CloudClassItem remoteItem = BaseApp.getDb().cloudClassItemDao().queryCloudClassItemByFid(data.getFid(),data.getUid());

        File ocsFile = new File(fileSavePath, fname);

        if (isPlainFileName(fname) && ocsFile.isFile() && ocsFile.exists()) {
            // bookinfo book栏位 edt
            BaseApp.getDb().bookInfoDao().delBookByUuid(remoteItem.getDocumentUuid());
            ocsFile.delete();
            //删除文件
            FileUtil.INSTANCE.deleteFile(new File(fileSavePath, String.valueOf(remoteItem.getId())).getPath());
        }

        List<Map> dataList = new ArrayList<>();
        Map<String,Object> book = new ArrayMap<>();
        book.put("id",remoteItem.getFid());
        book.put("document_uuid",remoteItem.getDocumentUuid());
        book.put("document_version",remoteItem.getDocumentVersion());
        book.put("package_uuid",remoteItem.getPackageUuid());
        book.put("format_version",remoteItem.getFormatVersion());
        book.put("file_sid",remoteItem.getFileSid());
        book.put("size",remoteItem.getSize());
        book.put("md5",remoteItem.getMd5());
        dataList.add(book);
        String jsonData = JSON.toJSONString(dataList);
        p.submitBookUpdate(requireContext(), jsonData);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, so download events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * True only for a bare name. "a.ocs" passes, while "dir/a.ocs" fails because File.getName
     * keeps only "a.ocs", and empty names, "." and ".." fail as well.
     */
    private static boolean isPlainFileName(String name) {
        return !TextUtils.isEmpty(name) && !name.equals(".") && !name.equals("..")
                && name.equals(new File(name).getName());
    }

    private void showDiskComp(MultiStateView multiStateView) {
        // The content, error and empty states end the pull-to-refresh indicator; the loading state
        // leaves it running.
        refreshLayout.finishRefresh();
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    private void showDiskLoding(MultiStateView multiStateView) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    private void showDiskErr(MultiStateView multiStateView) {
        refreshLayout.finishRefresh();
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    private void showDiskEmpty(MultiStateView multiStateView) {
        refreshLayout.finishRefresh();
        multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }
}
