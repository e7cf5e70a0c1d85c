/*
 * Switches a bottom navigation item between a large and a normal icon. Both methods set the menu
 * item's icon, take the item view at the same index inside the navigation view's first child, and
 * reach its private icon ImageView by reflection. The large variant sizes the icon to the
 * navigation view's height, pads it, and after layout applies a scaling matrix. The normal variant
 * resets size, padding and scale type to fixed values.
 */
package com.vellalia.app.util

import android.annotation.SuppressLint
import android.graphics.Matrix
import android.widget.ImageView
import com.vellalia.app.R
import com.vellalia.app.util.extension.onGlobalLayout
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView

object BottomNavigationViewHelper {
  @SuppressLint("RestrictedApi")
  fun setMenuItemAsLargeIcon(view: BottomNavigationView, menuItemIndex: Int, iconRes: Int) {
      view.menu.getItem(menuItemIndex).setIcon(iconRes)

      val imagePaddingHorizontalPixel = view.resources.getDimensionPixelSize(R.dimen.bottom_navigation_device_icon_horizontal_padding)
      val imagePaddingVerticalPixel = view.resources.getDimensionPixelSize(R.dimen.bottom_navigation_device_icon_vertical_padding)

      // These casts throw if the first child or the indexed item is not of the expected type.
      val mainChild = view.getChildAt(0) as BottomNavigationMenuView
      val itemView = mainChild.getChildAt(menuItemIndex) as BottomNavigationItemView
      // set your height here
      itemView.setIconSize(view.height)

      // set your padding here
      val icon = itemView.javaClass.getDeclaredField("icon")
      icon.isAccessible = true
      val imageView = icon.get(itemView) as ImageView
      imageView.setPadding(imagePaddingHorizontalPixel, imagePaddingVerticalPixel, imagePaddingHorizontalPixel, 0)
      icon.isAccessible = false

      itemView.requestLayout()
      // The matrix waits for layout because the ImageView's width and height are zero before it.
      itemView.onGlobalLayout {
          imageView.scaleType = ImageView.ScaleType.MATRIX
          imageView.imageMatrix = Matrix().apply {
              val scale: Float
              var dx = 0f
              val bWidth = imageView.drawable.intrinsicWidth
              val bHeight = imageView.drawable.intrinsicHeight
              // rHeight holds the content width and rWidth the content height.
              val rHeight = imageView.width - imageView.paddingLeft - imageView.paddingRight
              val rWidth = imageView.height - imageView.paddingTop - imageView.paddingBottom
              // A relatively wider drawable fills the height and is centered horizontally: a
              // 100x50 drawable in an 80-wide, 60-high box gets scale 1.2 and dx -20.
              if (bWidth * rWidth > rHeight * bHeight) {
                scale = rWidth.toFloat() / bHeight.toFloat()
                dx = (rHeight - bWidth * scale) * 0.5f
              } else {
                  // Otherwise the drawable fills the width with no shift.
                  scale = rHeight.toFloat() / bWidth.toFloat()
              }
              postScale(scale, scale)
              postTranslate(dx, 0F)
          }
      }
    }

    @SuppressLint("RestrictedApi")
    fun setMenuItemAsNormalIcon(view: BottomNavigationView, menuItemIndex: Int, iconRes: Int) {
        view.menu.getItem(menuItemIndex).setIcon(iconRes)

        val iconSizePixel = view.resources.getDimensionPixelSize(R.dimen.bottom_navigation_icon_size)
        val mainChild = view.getChildAt(0) as BottomNavigationMenuView
        val itemView = mainChild.getChildAt(menuItemIndex) as BottomNavigationItemView
        itemView.setIconSize(iconSizePixel)

        val icon = itemView.javaClass.getDeclaredField("icon")
        icon.isAccessible = true
        val imageView = icon.get(itemView) as ImageView
        imageView.setPadding(0, 0, 0, 0)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        icon.isAccessible = false
    }
}
