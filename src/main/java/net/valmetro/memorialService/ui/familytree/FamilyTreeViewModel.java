/*
 * Holds one fixed placeholder string in LiveData, set once in the constructor, for a screen to
 * observe through getText; nothing here changes it afterwards.
 */
package net.valmetro.memorialService.ui.familytree;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class FamilyTreeViewModel extends ViewModel {

    private final MutableLiveData<String> mText;

    public FamilyTreeViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is dashboard fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
