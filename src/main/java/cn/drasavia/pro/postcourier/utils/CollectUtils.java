/*
 * Helpers for lists of cabinet cells, where each cell has a type and, for idle-cell info, a count.
 * The order of Constants.CELL_TYPES is the reference order throughout. getCellDesc maps a type to
 * a size label by its position in that array. cellSort and reservationCellSort rebuild lists in
 * that type order. Only getCellDesc needs the singleton from getInstance(); the other methods are
 * static.
 */
package cn.drasavia.pro.postcourier.utils;

import cn.drasavia.pro.postcourier.app.Constants;
import cn.drasavia.pro.postcourier.entity.CabReservationBean;
import cn.drasavia.pro.postcourier.entity.CabinetInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 格口常用工具类
 */

public class CollectUtils {

    /**
     * Lazy, thread-safe singleton: the JVM creates CollectInstance.mUtil only when this method
     * first touches the holder class.
     */
    public static CollectUtils getInstance(){
        return CollectInstance.mUtil;
    }
    private static class CollectInstance{
        public static CollectUtils mUtil = new CollectUtils();
    }
    private CollectUtils(){

    }

    /**
     * Adds up only the positive counts, so negative values cannot cancel out free cells. Example:
     * counts 0, -1 and 3 give num = 3, so the result is true. An empty list gives false, and a
     * null list throws NullPointerException in the loop.
     */
    public static boolean hasIdleCell(List<CabinetInfoBean.IdleCellInfoBean> cellsInfos){
        int num = 0;
        for (CabinetInfoBean.IdleCellInfoBean idleCellInfoBean:cellsInfos){
            int count = idleCellInfoBean.count;

            if (count>0){
                num+=count;
            }
        }
        if (num>0){
            return true;
        }else {
            return false;
        }
    }
    /**
     * 格口类型描述
     */
    public String getCellDesc(int type){
        // Checks CELL_TYPES indexes 0 to 9 in order; the first equal entry decides the label. A
        // type not in the first ten entries gets an empty string.
        if (type == Constants.CELL_TYPES[0]){
            return "超大";
        }else if (type == Constants.CELL_TYPES[1]){
            return "大";
        }else if (type == Constants.CELL_TYPES[2]){
            return "中";
        }else if (type == Constants.CELL_TYPES[3]){
            return "小";
        }else if (type == Constants.CELL_TYPES[4]){
            return "超小";
        }else if (type == Constants.CELL_TYPES[5]){
            return "超大(宽)";
        }else if (type == Constants.CELL_TYPES[6]){
            return "大(宽)";
        }else if (type == Constants.CELL_TYPES[7]){
            return "中(宽)";
        }else if (type == Constants.CELL_TYPES[8]){
            return "小(宽)";
        }else if (type == Constants.CELL_TYPES[9]){
            return "超小(宽)";
        }
        return "";
    }

    /**
     * 获取空闲格口并排序
     * @param infoBeanList
     * @return
     */
    public static List<CabinetInfoBean.IdleCellInfoBean> cellSort(List<CabinetInfoBean.IdleCellInfoBean> infoBeanList) {
        // Null or empty input returns null, not an empty list, so callers must check for null.
        if(infoBeanList == null || infoBeanList.size() == 0){
            return null;
        }
        //此处是要保证空闲的格口在前面，有货的格口在后面
        List<CabinetInfoBean.IdleCellInfoBean> listTmp = new ArrayList<CabinetInfoBean.IdleCellInfoBean>();
        List<CabinetInfoBean.IdleCellInfoBean> list = new ArrayList<CabinetInfoBean.IdleCellInfoBean>();
        // The outer loop over CELL_TYPES fixes the output order by type, while the inner loop
        // keeps input order within a type. Cells whose type is not in CELL_TYPES are left out.
        // Example with order [A, B] and input [B(2), A(0), A(1)]: list becomes [A(1), B(2)],
        // listTmp becomes [A(0)], and the result is [A(1), B(2), A(0)].
        for (int i=0;i<Constants.CELL_TYPES.length;i++) {
            for (int j = 0; j < infoBeanList.size(); j++) {
                CabinetInfoBean.IdleCellInfoBean cell = infoBeanList.get(j);
                if (Constants.CELL_TYPES[i] == cell.type) {
                    if(cell.count > 0){//剩余数量大于0 则放入list中
                        list.add(cell);
                    }else {
                        listTmp.add(cell);
                    }
                }
            }
        }

        //没有剩余的格口放到最后
        list.addAll(listTmp);

        return list;
    }

    /**
     * 预约格口排序
     */
    public static List<CabReservationBean.CabDetailInfo.CellBean> reservationCellSort(List<CabReservationBean.CabDetailInfo.CellBean> cells) {
        // Same null return for null or empty input as cellSort.
        if(cells == null || cells.size() == 0){
            return null;
        }
        //按格口类型排序，每种类型只取第一个
        List<CabReservationBean.CabDetailInfo.CellBean> list = new ArrayList<>();
        for (int i=0;i<Constants.CELL_TYPES.length;i++){
            for (int j=0;j<cells.size();j++){
                CabReservationBean.CabDetailInfo.CellBean cell = cells.get(j);
                if (Constants.CELL_TYPES[i] == cell.type){
                    list.add(cell);
                    // Only the first cell of each type in input order is kept, so the result holds
                    // at most CELL_TYPES.length cells, one per type present. Types not in
                    // CELL_TYPES are left out.
                    break;
                }
            }
        }

        return list;
    }
}
