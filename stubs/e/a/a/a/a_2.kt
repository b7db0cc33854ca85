// Stands in for picasso-transformations' obfuscated name (e.a.a.a.a_2): the real
// jp.wasabeef.picasso.transformations.CropCircleTransformation.
package e.a.a.a

import jp.wasabeef.picasso.transformations.CropCircleTransformation

class a_2 : CropCircleTransformation()
