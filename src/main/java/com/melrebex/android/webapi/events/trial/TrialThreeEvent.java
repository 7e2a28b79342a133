/*
 * Event carrying the TrialThree answer, the list of offer entries, with no fields of its own.
 */
package com.melrebex.android.webapi.events.trial;

import com.melrebex.android.webapi.events.BaseEvent;
import com.melrebex.android.webapi.model.trial.TrialThree;

public class TrialThreeEvent extends BaseEvent<TrialThree> {
    public TrialThreeEvent(TrialThree modelData) {
        super(modelData);
    }
}
