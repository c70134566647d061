/*
 * Path segment that holds four relative float offsets and gives them value semantics through
 * equals, hashCode and toString. The value 1 is passed to the PathSegment constructor.
 */
package unnamed;

public final class RelativeQuadTo extends PathSegment {
   public final float dx1;
   public final float dy1;
   public final float dx2;
   public final float dy2;

   public RelativeQuadTo(float dx1, float dy1, float dx2, float dy2) {
      super(1);
      this.dx1 = dx1;
      this.dy1 = dy1;
      this.dx2 = dx2;
      this.dy2 = dy2;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof RelativeQuadTo)) {
         return false;
      } else {
         RelativeQuadTo that = (RelativeQuadTo)other;
         // Float.compare is used instead of ==, so NaN equals NaN and 0.0f differs from -0.0f,
         // which matches Float.hashCode.
         if (Float.compare(this.dx1, that.dx1) != 0) {
            return false;
         } else if (Float.compare(this.dy1, that.dy1) != 0) {
            return false;
         } else if (Float.compare(this.dx2, that.dx2) != 0) {
            return false;
         } else {
            return Float.compare(this.dy2, that.dy2) == 0;
         }
      }
   }

   @Override
   public final int hashCode() {
      // The hash starts from dx1's hash times 31, folds in dy1 and then dx2 through
      // StatsLookup.hashStep, and adds dy2's hash last.
      int hash = Float.hashCode(this.dx1) * 31;
      hash = StatsLookup.hashStep(this.dy1, hash, 31);
      hash = StatsLookup.hashStep(this.dx2, hash, 31);
      return Float.hashCode(this.dy2) + hash;
   }

   @Override
   public final String toString() {
      // Builds the text up to "dy2=" and passes it to MapUtils.closeWith together with dy2 and
      // ')'.
      return MapUtils.closeWith(new StringBuilder("RelativeQuadTo(dx1=").append(dx1).append(", dy1=").append(dy1)
              .append(", dx2=").append(dx2).append(", dy2="), dy2, ')');
   }
}
