/*
 * Feeds a wheel picker with consecutive whole numbers as text: the constructor fills values once,
 * and the adapter methods read items by index and find an index by text.
 */
package app.device.number;

import com.contrarywind.adapter.WheelAdapter;

public class NumberWheelAdapter implements WheelAdapter<String> {
    public int[] values;

    // type 1 holds the values 0..23, any other type 0..59
    public NumberWheelAdapter(int type){
        if(type == 1) {
            values = new int[24];
            for (int i = 0; i < values.length; i++) {
                values[i] = i;
            }
        } else{
            values = new int[60];
            for (int i = 0; i < values.length; i++) {
                values[i] = i;
            }
        }
    }
    @Override
    public int getItemsCount() {
        return values.length;
    }

    @Override
    public String getItem(int index) {
        return String.valueOf(values[index]);
    }

    @Override
    public int indexOf(String o) {
        // The match is on exact decimal text, so "5" returns 5 but "05" returns -1, as does any
        // text outside the range.
        for (int i = 0; i < values.length; i++) {
            if (String.valueOf(values[i]).equals(o)) {
                return i;
            }
        }
        return -1;
    }
}
