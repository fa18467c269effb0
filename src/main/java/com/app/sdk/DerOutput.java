package com.app.sdk;

import org.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 功能：数据输出流，该流可以输出指定标签（Tag）的数据
 */
public class DerOutput {
	/**
	 * 流
	 */
	private OutputStream stream;
	
	/**
	 * 功能：构造函数
	 * @param stream
	 */
	public DerOutput(OutputStream stream) {
		// The sub-outputs created below share this stream, so closing any one of them closes it
		// for all.
		this.stream = stream;
	}
	
	/**
	 * 功能：把带标签的数据写入输出流
	 * @param tag 标签
	 * @param content 数据
	 * @throws IOException
	 */
	public void writeTagged(int tag, byte[] content) throws IOException {
		// The tag goes out as a single byte, because OutputStream.write(int) keeps only the low
		// eight bits.
		writeByte(tag);
		writeLength(content.length);
		writeBytes(content);
	}
	
	/**
	 * 功能：关闭数据输出流
	 * @throws IOException
	 */
	public void close() throws IOException {
		stream.close();
	}
	
	/**
	 * 功能：冲刷数据
	 * @throws IOException
	 */
	public void flush() throws IOException {
		stream.flush();
	}
	
	/**
	 * 功能：创建基于同一输出流的子输出流
	 * @return
	 */
	public DerOutput skipFirstByteOutput() {
		return new BerOutputStream(stream);
	}
	
	/**
	 * 功能：创建基于同一输出流的子输出流
	 * @return
	 */
	public DerOutput nonTaggedOutput() {
		return new NonTaggedOutput(stream);
	}
	
	/**
	 * 功能：写入字节数据
	 * @param data
	 * @throws IOException
	 */
	public void writeBytes(byte[] data) throws IOException {
		stream.write(data);
	}
	
	/**
	 * 功能：写入字节
	 * @param b
	 * @throws IOException
	 */
	public void writeByte(int b) throws IOException {
		stream.write(b);
	}
	
	public void writeBytesRange(byte[] data, int i, int j) throws IOException {
		stream.write(data, i, j);
	}
	
	/**
	 * Unlike writeTagged, this writes the tag through writeTag, so tag numbers of 31 and above get
	 * the multi-byte form.
	 */
	public void writeEncodedWithTag(int tagClass, int tagType, byte[] data) throws IOException {
		writeTag(tagClass, tagType);
		writeLength(data.length);
		writeBytes(data);
	}
	
	/**
	 * 功能：写入ASN1基本类型
	 * @param p ASN1基本类型（抽象类）
	 * @throws IOException
	 */
	public void writeObject(ASN1Primitive p) throws IOException {
		if (p == null) {
			throw new IOException("null object detected");
		}
		// 该流不保留第一个字节
		p.encode(new SkipFirstByteOutput(stream));
	}
	
	/**
	 * 功能：写入长度信息(约定key-length-value结构中，length的编码)
	 * 即字节流中的一部分前两个字节，第一个字节是key，第二个字节表示value的长度length，接下来的length个字节则是value数值
	 * 比如：SEQUENCE{INTEGER, INTEGER},本结构里面是由2部分INTEGER组成，每一个INTEGER都有自己的Tag、Length和Value的结构
	 * @param length
	 * @throws IOException
	 */
	public void writeLength(int length) throws IOException {
		// 0x7F=0111 1111(127)
		if (length > 127) {
			// Lengths above 127 take the long form: 0x80 | n, then n length bytes, most
			// significant first. For example, 300 = 0x012C is written as 0x82 0x01 0x2C.
			int size = 1;
			int val = length;
			// 计算需要多少个字节来标识长度信息
			while ((val >>>= 8) != 0) {
				size++;
			}
			// DER编码约定 10 00 0000
			writeByte((byte) (size | 0x80));
			
			// The shift starts at (size - 1) * 8, which is 8 for a two-byte length, so the high
			// byte comes first.
			for (int i = (size - 1) * 8; i >= 0; i -= 8) {
				writeByte((byte) (length >> i));
			}
		} else {
			writeByte((byte)length);
		}
	}
	
	/**
	 * 功能：写入NULL数据，即直接写入一个NULL数据类型
	 * @throws IOException
	 */
	public void writeNull() throws IOException {
		// NULL is always exactly two bytes: the tag, then length zero with no content.
		stream.write(DerTags.TAG_NULL);
		stream.write(0x00);
	}
	
	/**
	 * 功能：写入标签，根据不同的方式写入
	 * @param tagClass
	 * @param tagNumber
	 * @throws IOException
	 */
	public void writeTag(int tagClass, int tagNumber) throws IOException {
		// 0x1F in the low five bits marks that the tag number follows in the next bytes.
		if (tagNumber < 31) {// tagNumber 类型 + tagNumber 为一个字节
			writeByte(tagClass | tagNumber);
		} else {// tagNumber类型以 + tagNumber值分两个字节区域(第一个字节全是1代表可变长字节,第二个字节存放tagNumber的值)
			writeByte(tagClass | 0x1F);
			if (tagNumber < 128) {
				writeByte(tagNumber);
			} else {
				// Numbers from 128 up are written in base 128, high group first, with 0x80 set on
				// every byte but the last. For example, 200 gives 0x81 0x48. Five bytes cover all
				// 31 bits of a positive int.
				byte[] stash = new byte[5];
				int pos = stash.length - 1;
				stash[pos] = (byte) (tagNumber & 0x7F);
				
				do {
					tagNumber >>= 7;
					stash[--pos] = (byte) (tagNumber & 0x7F | 0x80);
				} while (tagNumber > 127);
				// Only the filled tail of stash is written, from pos to the end.
				writeBytesRange(stash, pos, stash.length - pos);
			}
		}
	}
	
	
	/**
	 * 功能：把ASN1可编码类型写入输出流值block中
	 * <br/>Encodable：可编码的意思
	 * @param encodable ASN1可编码类型
	 * @throws IOException
	 */
	public void writeEncodable(Encodable encodable) throws IOException {
		if (encodable == null) {
			throw new IOException("null object detected");
		}
		// 转换为ASN1Primitive对象，对其进行编码操作
		encodable.toPrimitive().encode(this);
	}
	
	/**
	 * 功能：跳过第一个字节写入数据到输出流
	 */
	public class SkipFirstByteOutput extends DerOutput {
		/**
		 * 第一次Flag
		 */
		private boolean first = true;
		
		/**
		 * 功能：构造函数
		 * @param outputStream
		 */
		public SkipFirstByteOutput(OutputStream outputStream) {
			// 调用父类的构造函数
			super(outputStream);
		}

		/**
		 * Only the first writeByte call on each instance is dropped. writeBytes and
		 * writeBytesRange go straight to the stream. writeObject makes a fresh instance per
		 * object.
		 */
		@Override
		public void writeByte(int b) throws IOException { 
			// 如果是第一次
			if (first) {
				// 置第一次标示为false
				first = false;
			} else {// 如果不是第一次，直接写入数据
				super.writeByte(b);
			}
		}
		
	}
}
