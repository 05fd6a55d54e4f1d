package listeners

/**
 * Opens the full-screen image viewer: the profile's inventory rows report a tap on an image with
 * the image paths of the row and the index of the tapped one.
 */
interface InventoryDetailImagesListener {
    fun openImages(images: List<String>, selectedIndex: Int)
}
