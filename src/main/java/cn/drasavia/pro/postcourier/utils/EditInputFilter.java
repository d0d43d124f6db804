/*
 * Corrects the text of a CommonEditText after an edit so it stays a valid decimal amount. Callers
 * pass the current text, a fallback text (editable) that is put back when the edit is rejected,
 * and the cursor position to restore. goodsShelf runs the checks in order: reject a leading '.',
 * fix leading zeros, limit the decimal places, then cap the value. getAfterTwo calls
 * getMaximumInput itself.
 */
package cn.drasavia.pro.postcourier.utils;

import android.text.TextUtils;

import cn.drasavia.pro.postcourier.view.CommonEditText;

/**
 * 输入框特殊处理单例
 */

public class EditInputFilter {
    public static EditInputFilter getInstance(){
        return EditTextInstance.mUtil;
    }
    private static class EditTextInstance{
        public static EditInputFilter mUtil = new EditInputFilter();
    }

    /**
     * 最小两位小数的金额
     * @param charSequence
     * @param editable
     */
    public static void goodsShelf(CommonEditText editText , String charSequence, String editable, int afterLength, double max,int selection){
        // Empty text is left as it is. A text starting with '.' is replaced by the fallback, and
        // the other checks are skipped.
        if(TextUtils.isEmpty(charSequence)) return;
        //第一个点操作
        if(charSequence.startsWith(".")){//是否以某个字符“.”开始
            editText.setText(editable);
            editText.setSelection(selection);
            return;
        }
        getMinimumInput(editText,charSequence,editable,selection);
        // getMinimumInput may have edited the field, so the text is read again before the decimal
        // check.
        charSequence = editText.getText().toString();
        getAfterTwo(editText,charSequence,afterLength,editable,max,selection);
    }

    /**
     * 最少输入，选之后的数量必须大于等于1
     * @param sequence
     * @param editable
     * @param selection
     */
    public static void getMinimumInput(CommonEditText editText ,String sequence, String editable, int selection){
        //第一个为0
        if(sequence.startsWith("0") && sequence.length()>1){
            // "00" loses its last character and becomes "0". "05" drops the leading zero, giving
            // "5" with the cursor at index 1. "0." passes through.
            if(sequence.startsWith("0",1)){//0后面还是0就删除最后一位
                editText.getText().delete(sequence.length()-1,sequence.length());
                return;
            }
            if(!sequence.substring(1,2).equals(".")){//0后面不跟.就去掉开头的0
                editText.setText(sequence.substring(1));
                editText.setSelection(sequence.length()-1);
                return;
            }
        }

        //输入第一位为0就要判断是不大于1
        double d = Double.valueOf(editable);
        if(sequence.startsWith("0") && sequence.length()==1){
            if(d>=1){
                editText.setText(editable);
                editText.setSelection(selection);
            }
        }
    }

    /**
     * 对金额小数点后位数出限制
     * @param sequence
     * @param editable
     * @param selection
     */
    public static void getAfterTwo(CommonEditText editText ,String sequence, int limitLength, String editable, double max, int selection){
        if(sequence.contains(".")){
            sequence.split(".");
            //总长度-1-第一个点的位置 > 限制长度
            if(sequence.length()-1-sequence.indexOf(".")>limitLength){
                editText.getText().delete(sequence.length()-1,sequence.length());
                return;
            }else if("0.00".equals(editText.getRealText())){
                editText.setText(""+editable);
                editText.setSelection(selection);
                return;
            }
        }

        getMaximumInput(editText,sequence,max);
    }

    /**
     * 对输入的最大值限制
     * @param sequence
     * @param max
     */
    public static void getMaximumInput(CommonEditText editTextext, String sequence, double max){
        // Parses the text passed in. If it is above max, one trailing character is removed; for
        // example, with max 100, "1000" becomes "100". Only one character goes per call, so a
        // longer text can still be over max.
        double editValue = Double.valueOf(sequence);
        if(editValue>max){
            editTextext.getText().delete(sequence.length()-1, sequence.length());
        }
    }


}
