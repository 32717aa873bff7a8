package images

/** A loaded image in one of its forms. */
abstract class Image
