/*
 * Row data holding a title, num text and a public isSelected flag that callers can toggle after
 * construction.
 */
package nyl.sjk.com.nylapplication.model;

public class PopListModel {

    public PopListModel(String title, boolean isSelected, String num) {
        this.title = title;
        this.num = num;
        this.isSelected = isSelected;
    }

    public String title;
    public String num;
    public boolean isSelected;
}
