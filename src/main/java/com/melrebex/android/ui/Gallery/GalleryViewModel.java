/*
 * A view model with no fields or methods of its own.
 */
package com.melrebex.android.ui.Gallery;

import androidx.lifecycle.ViewModel;

public class GalleryViewModel extends ViewModel {
}
