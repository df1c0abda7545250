// Stand-in for contrarywind Android-PickerView's OnItemSelectedListener (com.contrarywind.listener), which the registry does not serve.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
