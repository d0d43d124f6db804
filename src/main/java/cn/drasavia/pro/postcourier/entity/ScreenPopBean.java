/*
 * Holds one selectable entry made of a display name and a selected flag, plus extras that only
 * some constructors fill: a type, a position, a start and end time pair, or a cabCode string.
 * Fields a constructor does not set keep Java defaults (null, 0, false). Every field can still be
 * changed later through its setter.
 */
package cn.drasavia.pro.postcourier.entity;

public class ScreenPopBean {

    private String startTime;
    private String endTime;
    private int type;
    private int pos;
    /**
     * Exposed as isSelect() and setSelect(boolean), not getIsSelect.
     */
    private boolean isSelect;
    private String name;
    private String cabCode;

    public ScreenPopBean(String name, boolean isSelect) {
        this.name = name;
        this.isSelect = isSelect;
    }

    public ScreenPopBean(String name, boolean isSelect, int type) {
        this.name = name;
        this.type = type;
        this.isSelect = isSelect;
    }

    public ScreenPopBean(String name, boolean isSelect, int pos, int type) {
        this.name = name;
        this.isSelect = isSelect;
        this.pos = pos;
        this.type = type;
    }

    public ScreenPopBean(String name, boolean isSelect, String startTime, String endTime) {
        this.name = name;
        this.isSelect = isSelect;
        this.startTime = startTime;
        this.endTime = endTime;
    }
    /**
     * The third argument's type picks the overload: ScreenPopBean("x", true, "c") lands here and
     * sets cabCode, while an int third argument goes to the type constructor instead.
     */
    public ScreenPopBean(String name, boolean isSelect, String cabCode) {
        this.name = name;
        this.cabCode = cabCode;
        this.isSelect = isSelect;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getPos() {
        return pos;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public int getType() {
        return type;
    }

    public void setCabCode(String cabCode) {
        this.cabCode = cabCode;
    }

    public String getCabCode() {
        return cabCode;
    }

}
