package j.c.a;

/**
 * Attribute kept as raw bytes. Attributes form a list through next.
 */
public class Attribute {




    public final String type;

    // raw content of the attribute
    byte[] b;


    Attribute next;




    protected Attribute(final String type) {
        this.type = type;
    }


    /**
     * The base class is never a code attribute.
     */
    public boolean isCodeAttribute() {
        return false;
    }


    protected Label[] getLabels() {
        return null;
    }


    /**
     * Copies length bytes from classReader.a starting at offset. The remaining arguments play no
     * part in this base version.
     */
    protected Attribute read(final e_2 classReader, final int offset,
                             final int length, final char[] charBuffer, final int codeOffset,
                             final Label[] labels) {
        Attribute attribute = new Attribute(type);
        attribute.b = new byte[length];
        System.arraycopy(classReader.a, offset, attribute.b, 0, length);
        return attribute;
    }


    protected ByteVector write(final g_2 constantPool,
                               final byte[] code, final int codeLength, final int maxStack, final int maxLocals) {
        ByteVector vector = new ByteVector();
        // The vector shares b rather than copying it. If b was never set, b.length throws
        // NullPointerException.
        vector.a = b;
        vector.b = b.length;
        return vector;
    }

    // number of attributes in this list
    final int a() {
        int count = 0;
        Attribute attribute = this;
        while (attribute != null) {
            count += 1;
            attribute = attribute.next;
        }
        return count;
    }

    // total size of the attributes in this list, including the 6 header bytes of each
    final int a(final g_2 constantPool, final byte[] code,
                final int length, final int maxStack, final int maxLocals) {
        int size = 0;
        Attribute attribute = this;
        while (attribute != null) {
            constantPool.d(attribute.type);
            // For example, contents of 10 and 0 bytes give 22.
            size += attribute.write(constantPool, code, length, maxStack, maxLocals).b + 6;
            attribute = attribute.next;
        }
        return size;
    }


    final void put(final g_2 constantPool, final byte[] code,
                   final int length, final int maxStack, final int maxLocals, final ByteVector output) {
        Attribute attribute = this;
        while (attribute != null) {
            ByteVector attributeContent =
                    attribute.write(constantPool, code, length, maxStack, maxLocals);
            output.c(constantPool.d(attribute.type));
            output.b(attributeContent.b);
            output.a(attributeContent.a, 0, attributeContent.b);
            attribute = attribute.next;
        }
    }
}
