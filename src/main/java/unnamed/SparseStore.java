/*
 * Creates a Bucket per int key on first request and stores it in a SparseArray, so repeated
 * getOrCreate calls with one key return the same bucket.
 */
package unnamed;

import android.util.SparseArray;

public final class SparseStore {
  public SparseArray entries = new SparseArray();
  public int size;

  public Bucket getOrCreate(int key) {
    SparseArray<Bucket> entries = this.entries;
    Bucket bucket = entries.get(key);
    if (bucket == null) {
      bucket = new Bucket();
      entries.put(key, bucket);
    }
    return bucket;
  }
}
