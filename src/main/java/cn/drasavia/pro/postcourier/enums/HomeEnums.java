/*
 * Home-screen navigation entries, each with a Chinese title and an icon. Entries built with the
 * int constructor fill only resId. Entries built with the String constructor fill only res_id. The
 * field a constructor leaves unset keeps Java's default.
 */
package cn.drasavia.pro.postcourier.enums;

import cn.drasavia.pro.postcourier.R;

/**
 * 首页导航
 */
public enum HomeEnums {

        OCR_CHECK("待核对手机号" , ""),
        BEDETAIN("滞留件" , ""),
        TODAY_IN("今日入库" ,  R.drawable.ic_home_warehouse) ,
        STAY_PICK_UP("待取件" , R.drawable.ic_home_pick_up) ,

        COOP_STATION("合作驿站" , R.drawable.ic_home_coop_post) ,
        CAB_DELIVERY("柜体投递" ,R.drawable.ic_home_deliver) ,
        DELIVERY_RECORD("投递记录" , R.drawable.ic_home_deliver_record) ,

        PARCEL_RETRIEVAL("包裹取回", R.drawable.ic_home_parcel_retrieval) ,
        CELL_APPOINTMENT("格口预约" , R.drawable.ic_home_cell_appoint),
        CAB_BATCH_DELIVERY("批量投递" , R.drawable.ic_home_batch_deliver),
        SHOP("物料商城" , R.drawable.ic_home_shop);

        /**
         * Text label for the entry; every constructor sets it.
         */
        public String title;
        /**
         * Drawable id for entries that have an icon; OCR_CHECK and BEDETAIN use the String
         * constructor, so theirs stays 0.
         */
        public int resId ;
        /**
         * Set only by the String constructor, to an empty string for OCR_CHECK and BEDETAIN; it
         * stays null for every other entry.
         */
        public String res_id;

        HomeEnums(String title , String res_id){
            this.title = title;
            this.res_id = res_id;
        }
        HomeEnums(String title, int resId){
            this.title = title;
            this.resId = resId;
        }
}
