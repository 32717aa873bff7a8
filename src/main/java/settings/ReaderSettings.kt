package settings

/**
 * Tags futures created for the reader's deferred settings.
 */
class ReaderSettings
