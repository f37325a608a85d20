package j.c.a;

/**
 * Appends annotation element values to d. Writers of one list are chained through next, and prev
 * is rebuilt on output so the list can be walked in reverse.
 */
final class AnnotationWriter extends a_2 {

    private final g_2 a;

    private final boolean named;

    // vector the element values are written to
    private final ByteVector d;

    // vector holding the element count patched in visitEnd, and its offset
    private final ByteVector e;

    private final int f;

    // number of element values written so far
    private int size;

    AnnotationWriter next;

    AnnotationWriter prev;

    /**
     * With a null lengthHolder, visitEnd patches nothing. lengthOffset is the first of the two
     * count bytes.
     */
    AnnotationWriter(g_2 pool, boolean named, ByteVector annotation,
                     ByteVector lengthHolder, int lengthOffset) {
        super(327680);
        this.a = pool;
        this.named = named;
        this.d = annotation;
        this.e = lengthHolder;
        this.f = lengthOffset;
    }

    static void putTarget(final int typeRef, final u typePath,
                          final ByteVector stream) {
        // the layout of the target info depends on the target type in the top byte
        switch (typeRef >>> 24) {
            // Keeps the top 16 bits: 0x16010000 gives 0x1601.
            case 0:
            case 1:
            case 22:
                stream.c(typeRef >>> 16);
                break;
            case 19:
            case 20:
            case 21:
                // Only the top byte is used: 0x13000000 gives 0x13.
                stream.a(typeRef >>> 24);
                break;
            case 71:
            case 72:
            case 73:
            case 74:
            case 75:
                stream.b(typeRef);
                break;
            default:
                // Splits into the top byte and bits 8 to 23: 0x10ABCD00 gives 0x10 and 0xABCD.
                stream.b(typeRef >>> 24, (typeRef & 0xFFFF00) >> 8);
                break;
        }
        if (typePath == null) {
            // A null path becomes a single 0.
            stream.a(0);
        } else {
            // For example, a value of 3 at typePath.a[typePath.b] gives a length of 7.
            int length = typePath.a[typePath.b] * 2 + 1;
            stream.a(typePath.a, typePath.b, length);
        }
    }

    static void a(final AnnotationWriter[] annotations, int index,
                  final ByteVector bytesOutputStream) {
        // Reserves 2 bytes per slot from index on, plus 1. Three slots give 7, before the writers'
        // own sizes are added.
        int totalSize = (annotations.length - index) * 2 + 1;
        for (int i = index; i < annotations.length; ++i) {
            totalSize += annotations[i] == null ? 0 : annotations[i].b();
        }
        bytesOutputStream.b(totalSize);
        bytesOutputStream.a(annotations.length - index);
        for (int i = index; i < annotations.length; ++i) {
            AnnotationWriter firstAnnotation = null;
            int length = 0;
            for (AnnotationWriter annotation = annotations[i]; annotation != null;
                 annotation = annotation.next) {
                ++length;
                // visitEnd runs before any bytes are copied, so each count is already patched.
                annotation.visitEnd();
                annotation.prev = firstAnnotation;
                firstAnnotation = annotation;
            }
            bytesOutputStream.c(length);
            // Walks prev, so each list is emitted from its last-linked writer back to the first.
            for (AnnotationWriter annotation = firstAnnotation; annotation != null;
                 annotation = annotation.prev) {
                bytesOutputStream.a(annotation.d.a, 0, annotation.d.b);
            }
        }
    }


    @Override
    public a_2 visitArray(final String name) {
        // Every visit method adds exactly one to size, and visitEnd stores that count.
        ++size;
        if (named) {
            d.c(a.d(name));
        }
        d.b('[', 0);
        // The child writer is unnamed because array elements carry no names. It patches the two
        // bytes just before the current length.
        return new AnnotationWriter(a, false, d, d, d.b - 2);
    }

    @Override
    public a_2 visitAnnotation(final String name, final String desc) {
        ++size;
        if (named) {
            d.c(a.d(name));
        }
        d.b('@', a.d(desc));
        d.c(0);
        // The nested annotation's element count goes into the two bytes ending at the current
        // length.
        return new AnnotationWriter(a, true, d, d, d.b - 2);
    }


    @Override
    public void visitEnd() {
        // size is stored big-endian in two bytes: 300 gives 0x01 0x2C. Counts above 65535 keep
        // only their low 16 bits.
        if (e != null) {
            byte[] data = e.a;
            int i = f;
            data[f] = (byte) (size >>> 8);
            data[i + 1] = (byte) size;
        }
    }

    /**
     * Sums d.b over this writer and its next chain, without the list count bytes.
     */
    int b() {
        int size = 0;
        AnnotationWriter annotation = this;
        while (annotation != null) {
            size += annotation.d.b;
            annotation = annotation.next;
        }
        return size;
    }


    void put(final ByteVector output) {
        int n = 0;
        // Starts at 2 for the count. Two writers of 5 and 7 bytes give 14 and n = 2.
        int size = 2;
        AnnotationWriter lastAnnotation = null;
        AnnotationWriter annotation = this;
        while (annotation != null) {
            ++n;
            size += annotation.d.b;
            annotation.visitEnd();
            annotation.prev = lastAnnotation;
            lastAnnotation = annotation;
            annotation = annotation.next;
        }
        output.b(size);
        output.c(n);
        annotation = lastAnnotation;
        while (annotation != null) {
            output.a(annotation.d.a, 0, annotation.d.b);
            annotation = annotation.prev;
        }
    }

    @Override
    public void visit(final String name, final Object value) {
        ++size;
        if (named) {
            d.c(a.d(name));
        }
        if (value instanceof String) {
            d.b('s', a.d((String) value));
        } else if (value instanceof Byte) {
            d.b('B', a.a(((Byte) value).byteValue()).a);
        } else if (value instanceof Boolean) {
            // Booleans are stored as int 1 or 0.
            int v = ((Boolean) value).booleanValue() ? 1 : 0;
            d.b('Z', a.a(v).a);
        } else if (value instanceof Character) {
            d.b('C', a.a(((Character) value).charValue()).a);
        } else if (value instanceof Short) {
            d.b('S', a.a(((Short) value).shortValue()).a);
        } else if (value instanceof Type) {
            d.b('c', a.d(((Type) value).a()));
        } else if (value instanceof byte[]) {
            byte[] v = (byte[]) value;
            // An array counts as one element. Its header is followed by one tagged entry per
            // element, and an empty array writes only the header.
            d.b('[', v.length);
            for (byte element : v) {
                d.b('B', a.a(element).a);
            }
        } else if (value instanceof boolean[]) {
            boolean[] v = (boolean[]) value;
            d.b('[', v.length);
            for (boolean element : v) {
                d.b('Z', a.a(element ? 1 : 0).a);
            }
        } else if (value instanceof short[]) {
            short[] v = (short[]) value;
            d.b('[', v.length);
            for (short element : v) {
                d.b('S', a.a(element).a);
            }
        } else if (value instanceof char[]) {
            char[] v = (char[]) value;
            d.b('[', v.length);
            for (char element : v) {
                d.b('C', a.a(element).a);
            }
        } else if (value instanceof int[]) {
            int[] v = (int[]) value;
            d.b('[', v.length);
            for (int element : v) {
                d.b('I', a.a(element).a);
            }
        } else if (value instanceof long[]) {
            long[] v = (long[]) value;
            d.b('[', v.length);
            for (long element : v) {
                d.b('J', a.a(element).a);
            }
        } else if (value instanceof float[]) {
            float[] v = (float[]) value;
            d.b('[', v.length);
            for (float element : v) {
                d.b('F', a.a(element).a);
            }
        } else if (value instanceof double[]) {
            double[] v = (double[]) value;
            d.b('[', v.length);
            for (double element : v) {
                d.b('D', a.a(element).a);
            }
        } else {
            Item i = a.a(value);
            // i.b indexes the tag string, so 3 gives 'I' and 5 gives 'J'.
            d.b(".s.IFJDCS".charAt(i.b), i.a);
        }
    }

    @Override
    public void visitEnum(
            final String name, final String desc, final String value) {
        ++size;
        if (named) {
            d.c(a.d(name));
        }
        // Tag 'e', then the descriptor, then the constant name.
        d.b('e', a.d(desc));
        d.c(a.d(value));
    }

}
