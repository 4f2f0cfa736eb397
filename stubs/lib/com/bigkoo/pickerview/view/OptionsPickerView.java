// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.OptionsPickerView), written from this
// project's callers: a one-column options picker over the given items (the text of an
// IPickerViewData item is its getPickerViewText(), of any other its toString()); confirming calls the
// OnOptionsSelectListener with the chosen index.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

	private final OnOptionsSelectListener optionsSelectListener;
	private List<T> options1Items = new ArrayList<>();
	private int option1;
	private NumberPicker wheel1;

	public OptionsPickerView(Context context, OnOptionsSelectListener listener, boolean outSideCancelable) {
		super(context);
		this.optionsSelectListener = listener;
		this.outSideCancelable = outSideCancelable;
	}

	public void setPicker(List<T> optionsItems) {
		options1Items = optionsItems == null ? new ArrayList<T>() : optionsItems;
		option1 = 0;
		refreshWheel();
	}

	public void setSelectOptions(int option1) {
		this.option1 = option1;
		refreshWheel();
	}

	private String[] texts() {
		String[] texts = new String[options1Items.size()];
		for (int i = 0; i < texts.length; i++) {
			T item = options1Items.get(i);
			texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
		}
		return texts;
	}

	private void refreshWheel() {
		if (wheel1 != null) {
			setWheelValues(wheel1, texts(), option1);
		}
	}

	@Override
	protected void buildWheels(LinearLayout wheels) {
		wheel1 = newWheel();
		wheels.addView(wheel1);
		refreshWheel();
	}

	@Override
	protected void onConfirm(View confirmButton) {
		option1 = wheel1.getValue();
		if (optionsSelectListener != null && option1 < options1Items.size()) {
			optionsSelectListener.onOptionsSelect(option1, 0, 0, confirmButton);
		}
	}
}
