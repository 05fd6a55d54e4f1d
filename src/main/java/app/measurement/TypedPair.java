/*
 * Generic class with type parameters K and V and no members.
 */
package app.measurement;

public final class TypedPair<K, V> {
}
