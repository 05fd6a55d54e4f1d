package services

/**
 * One-off events of the services list. The list posts none, so there are no kinds yet.
 */
sealed interface ServicesEffect
