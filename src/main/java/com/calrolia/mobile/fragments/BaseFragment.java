package com.calrolia.mobile.fragments;

import androidx.fragment.app.Fragment;

/**
 * Base of the MainActivity tab fragments. It supplies no view of its own: onCreateView returns
 * null, so each tab inflates its layout.
 */
public class BaseFragment extends Fragment {
}
