/*
 * Reads the current operator's policy rows from the local lscont table and turns each one into a
 * list item for the watch list screens. getNouploadFromDb and getUploadingFromDb pick rows by
 * isdone and remark2 and pass every row through changeToBean. changeToBean adds the applicant name
 * from lsappnt and the video storage flag from lsrecord, and formats the file size through
 * checkFile and the duration through getTimeing. The class has one shared instance, reached
 * through getInstance, and keeps no fields between calls.
 */
package com.sylarix.cs.watch.list.model;

import android.util.Log;

import com.sylarix.cs.common.Constants;
import com.sylarix.cs.common.model.net.HttpObserver;
import com.sylarix.cs.common.model.net.RetrofitUtil;
import com.sylarix.cs.lis.db.LSContDB;
import com.sylarix.cs.lis.schema.LSContSchema;
import com.sylarix.cs.lis.vschema.LSContSet;
import com.sylarix.cs.utils.CommonUtils;
import com.sylarix.cs.utils.ExeSQL;
import com.sylarix.cs.watch.list.tencent.ListItemBean;
import com.sylarix.cs.watch.list.tencent.ListItemFinishBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Description: 清单的model层
 * @类名： ContReModel 清单的model层
 */
public class ContReModel {

    /**
     * 获取未上传数据
     *
     * @return
     */
    public List<ListItemBean> getNouploadFromDb() {
        // 查询lscont表判断各状态

        ExeSQL tExeSQL = new ExeSQL();
        // The query keeps rows whose isdone is '0' or 'P', or whose remark2 is 'N', and then drops
        // any row with isdone 'U'. For example, isdone 'U' with remark2 'N' is left out, while
        // isdone 'E' with remark2 'N' is kept and so also appears in getUploadingFromDb.
        LSContDB tLSContDB = new LSContDB();
        // 查询当前操作员的保单
        LSContSet tLSContSet = tLSContDB
                .executeQuery("select * from lscont where operator='"
                        + Constants.Operator
                        + "' and (isdone='0' or isdone='P' or remark2='N')  and isdone !='U'");

        // When the query yields a null or empty set, an empty list is returned, not null.
        List<ListItemBean> tlistItemBeans = new ArrayList<ListItemBean>();

        if (tLSContSet != null && tLSContSet.size() > 0) {
            // LSContSet is read with 1-based indexes, so the loop runs from 1 through size
            // inclusive.
            for (int i = 1; i <= tLSContSet.size(); i++) {
                LSContSchema tLSContSchema = tLSContSet.get(i);
                // One ExeSQL is reused for the per-row lookups of every row in the loop.
                ListItemBean listItemBean = changeToBean(tExeSQL, tLSContSchema);
                tlistItemBeans.add(listItemBean);
            }
        }

        return tlistItemBeans;
    }

    /**
     * Copies the lscont columns onto a ListItemBean and adds four lookups keyed by the row's
     * contId: islocal, filepath and recordduration from the video row in lsrecord, each by its own
     * query, and appntname from lsappnt. The remark columns map as follows: remark1 becomes the
     * upload count, remark6 the bank code, remark4 the manager code, remark7 the site code and
     * remark8 the work type.
     */
    private ListItemBean changeToBean(ExeSQL tExeSQL,
                                      LSContSchema tLSContSchema) {

        ListItemBean tListItemBean = new ListItemBean();

        tListItemBean.setBusiNum(tLSContSchema.getBusiNum());
        tListItemBean.setMakeDate(tLSContSchema.getMakeDate());
        tListItemBean.setOperator(tLSContSchema.getOperator());
        tListItemBean.setContId(tLSContSchema.getContId());
        tListItemBean.setState(tLSContSchema.getState());
        tListItemBean.setUploadTimes(tLSContSchema.getremark1());
        tListItemBean.setRemark2(tLSContSchema.getremark2());
        // 查询存储数据
        String IsLocal = tExeSQL
                .getOneValue("select islocal from lsrecord where contid='"
                        + tLSContSchema.getContId()
                        + "' and OperationType='video'");
        // The path goes to checkFile, which also probes the .d and .c variants of it.
        String filePath = tExeSQL
                .getOneValue("select filepath from lsrecord where contid='"
                        + tLSContSchema.getContId()
                        + "' and OperationType='video'");
        // This value is read as a count of seconds; getTimeing turns it into a seconds or minutes
        // label.
        String recordDuration = tExeSQL
                .getOneValue("select recordduration from lsrecord where contid='"
                        + tLSContSchema.getContId()
                        + "' and OperationType='video'");

        String appntName = tExeSQL
                .getOneValue("select appntname from lsappnt where contno='"
                        + tLSContSchema.getContId() + "'");

        tListItemBean.setAppntName(appntName);
        String fileSize = checkFile(filePath);
        tListItemBean.setFileSize(fileSize);
        String timeing = getTimeing(recordDuration);
        tListItemBean.setVideoDuration(timeing);
        tListItemBean.setIsLocal(IsLocal);
        tListItemBean.setIsDone(tLSContSchema.getIsDone());
        tListItemBean.setBankCode(tLSContSchema.getremark6());
        tListItemBean.setMangerCode(tLSContSchema.getremark4());
        tListItemBean.setSiteCode(tLSContSchema.getremark7());
        tListItemBean.setWorkType(tLSContSchema.getremark8());
        tListItemBean.setRiskType(tLSContSchema.getRiskType());
        return tListItemBean;
    }

    /**
     * Labels a duration given in seconds. The empty string, 0 and -1 give 0分, values under 60 give
     * seconds, and larger values give whole minutes by integer division. For example, 45 gives
     * 45秒, and 125 gives 125/60 = 2, so 2分, with the remaining 5 seconds dropped.
     */
    private String getTimeing(String recordDuration) {
        String timeing = "0分";
        if (!"".equals(recordDuration)) {
            // Text that is not a decimal integer makes parseInt throw NumberFormatException, which
            // this method does not catch.
            int duration = Integer.parseInt(recordDuration);
            if (duration == 0 || -1 == duration) {
                timeing = "0分";
            } else if (duration < 60) {
                timeing = duration + "秒";
            } else {
                timeing = duration / 60 + "分";
            }
        }
        return timeing;
    }

    /**
     * 录像文件大小检测
     *
     * @param filePath 录像文件路径
     */
    private String checkFile(String filePath) {

        // The result stays 0B when no candidate file exists or when opening or measuring it
        // throws.
        String printSize = "0B";
        File file = null;
        // The recording may exist under the plain path or with a .d or .c suffix. The first
        // regular file found in that order is measured, so a plain file wins over both variants.
        File origin = new File(filePath);
        File encoded = new File(filePath + ".d");
        File cover = new File(filePath + ".c");
        FileChannel fc = null;

        try {
            /**
             * 依次检测原始文件、.d 文件和 .c 文件
             */
            if (origin.exists() && origin.isFile()) {
                file = origin;
            } else if (encoded.exists() && encoded.isFile()) {
                file = encoded;
            } else if (cover.exists() && cover.isFile()) {
                file = cover;
            }

            if (file == null) {
                printSize = "0B";
            } else {
                FileInputStream fis = null;
                fis = new FileInputStream(file);
                // The byte count comes from the stream's FileChannel, and CommonUtils.getPrintSize
                // formats it for display.
                fc = fis.getChannel();
                printSize = CommonUtils.getPrintSize(fc.size());
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            printSize = "0B";
        } catch (IOException e) {
            e.printStackTrace();
            printSize = "0B";
        } finally {
            // Only the channel is closed here. It is still null when no file matched or the stream
            // failed to open, so in those cases nothing is closed.
            if (null != fc) {
                try {
                    fc.close();
                } catch (IOException e) {
                    Log.d("ContReModel", "changeToBean: ====");
                }
            }
        }

        return printSize;
    }


    /**
     * 获取已上传数据
     *
     * @return
     */
    public List<ListItemFinishBean> getUploadedFromDb() {
        // 查询lscont表判断各状态
        List<ListItemFinishBean> tListItemFinishBeans = new ArrayList<>();

        // Only rows with isdone '1' for the current operator are read as uploaded.
        ExeSQL tExeSQL = new ExeSQL();
        LSContDB tLSContDB = new LSContDB();
        // 查询当前操作员已上传的保单
        LSContSet tLSContSet = tLSContDB
                .executeQuery("select * from lscont where operator='" + Constants.Operator
                        + "' and isdone='1'");
        if (tLSContSet != null && tLSContSet.size() > 0) {
            for (int i = 1; i <= tLSContSet.size(); i++) {
                LSContSchema tLSContSchema = tLSContSet.get(i);
                ListItemFinishBean listItemFinishBean = changeToFinishBean(tExeSQL, tLSContSchema);
                tListItemFinishBeans.add(listItemFinishBean);
            }
        }
        return tListItemFinishBeans;
    }

    private ListItemFinishBean changeToFinishBean(ExeSQL tExeSQL,
                                                  LSContSchema tLSContSchema) {

        ListItemFinishBean tListItemFinishBeans = new ListItemFinishBean();
        return tListItemFinishBeans;
    }

    /**
     * @param date     日期
     * @param pageNum  页码
     * @param observer 请求观察者
     */
    public void getUploadedFromServer(Date date, int pageNum,
                                      HttpObserver<List<ListItemFinishBean>> observer) {

        // 进行网络请求

        RetrofitUtil.getApiService().requestUploaded(date, pageNum);
    }

    public List<ListItemBean> getUploadingFromDb() {
        // 查询lscont表判断各状态

        ExeSQL tExeSQL = new ExeSQL();
        // Picks rows with isdone 'U' or 'E' and builds them through the same changeToBean as the
        // no-upload list, so both lists carry the same lookups and formatting.
        LSContDB tLSContDB = new LSContDB();
        // 查询当前操作员上传中或上传出错的保单
        LSContSet tLSContSet = tLSContDB
                .executeQuery("select * from lscont where operator='" + Constants.Operator
                        + "' and (isdone ='U' or isdone='E')");
        List<ListItemBean> list = new ArrayList<ListItemBean>();

        if (tLSContSet != null && tLSContSet.size() > 0) {
            for (int i = 1; i <= tLSContSet.size(); i++) {
                LSContSchema tLSContSchema = tLSContSet.get(i);
                ListItemBean listItemBean = changeToBean(tExeSQL, tLSContSchema);
                list.add(listItemBean);
            }
        }
        return list;
    }

    /***
     * @return 本单例
     */
    public static ContReModel getInstance() {
        // The JVM initialises the holder class on the first call here, which creates the instance
        // lazily without explicit locking; every caller then receives that same object.
        return ContReModel.SingletonHolder.instance;
    }

    /**
     * The constructor is private, so getInstance is the only way to obtain the model.
     */
    private ContReModel() {
    }

    private static class SingletonHolder {
        private static final ContReModel instance = new ContReModel();
    }

}
