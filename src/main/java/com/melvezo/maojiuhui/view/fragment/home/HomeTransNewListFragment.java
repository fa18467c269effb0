/*
 * Declares an empty class with no fields or methods.
 */
package com.melvezo.maojiuhui.view.fragment.home;

public class HomeTransNewListFragment {
}
