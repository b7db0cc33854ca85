// Stands in for zt-zip's obfuscated ZipUtil (j.f.a.h_2): hands on to
// org.zeroturnaround.zip.ZipUtil.
package j.f.a

import java.io.File
import java.io.InputStream
import org.zeroturnaround.zip.ZipUtil

object h_2 {
    fun d(input: InputStream, outputDir: File) = ZipUtil.unpack(input, outputDir)
}
