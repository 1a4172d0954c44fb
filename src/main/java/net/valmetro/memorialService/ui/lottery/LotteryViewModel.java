/*
 * Holds a single fixed placeholder string in LiveData, assigned in the constructor, which
 * observers read through getText; nothing here changes it.
 */
package net.valmetro.memorialService.ui.lottery;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class LotteryViewModel extends ViewModel {

    private final MutableLiveData<String> mText;

    public LotteryViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is notifications fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
