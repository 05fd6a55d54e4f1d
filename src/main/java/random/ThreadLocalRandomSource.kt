/*
 * Backs impl with ThreadLocalRandom.current(), so each calling thread gets its own Random.
 */
package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

import random.base.PlatformRandom

class ThreadLocalRandomSource : PlatformRandom() {

    override fun impl(): Random {
        return ThreadLocalRandom.current()
    }
}
