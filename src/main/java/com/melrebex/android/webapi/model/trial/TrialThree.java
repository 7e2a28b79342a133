/*
 * Pins the payload to a list of TrialThreeData offer entries.
 */
package com.melrebex.android.webapi.model.trial;

import com.melrebex.android.webapi.model.Response;

import java.util.List;

public class TrialThree extends Response<List<TrialThreeData>> {
}
