/*
 * Wraps a forward-only XmlPullParser in a depth-based cursor. Loading a string or stream creates
 * the parser; findElem advances to the next start tag at the target depth goDepth, optionally
 * matching a name case-insensitively, while intoElem and outOfElem shift that target a level
 * without moving the parser. hasChildren peeks for a child and sets onChild so the next find
 * accepts it, and beginFindElem walks a slash path that endFindElem unwinds. The parser never
 * rewinds, so searches only see what follows the current position.
 */
package golive.common;

import java.io.InputStream;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class Markup {
	
	private XmlPullParser parser = null;

	private StringReader stringReader;
	
	/**
	 * Counts the intoElem calls made by beginFindElem, so endFindElem can undo exactly that many.
	 */
	private int intoCount = 0; //进入标签的次数
	
	/**
	 * Depth of the elements findElem looks for; pull-parser depth is 1 for the root element, so
	 * the default targets the root.
	 */
	private int goDepth = 1;
	
	/**
	 * Set by hasChildren when it stops on a child start tag; after intoElem, moveToNextSibling
	 * returns that tag instead of calling next() past it, which would skip the first child.
	 */
	private boolean onChild = false; //hasChildren已停在第一个子元素上
	
	public boolean loadFile(String strPath) {
		return true;
	}
	
	//加载字串
	public boolean loadString(String str) {
		try {
			XmlPullParserFactory fa = XmlPullParserFactory.newInstance();
			stringReader = new StringReader(str);
			parser = fa.newPullParser();
			parser.setInput(stringReader);
			return true;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public boolean loadInputStream(InputStream input) {
		try {
			XmlPullParserFactory fa = XmlPullParserFactory.newInstance();
			parser = fa.newPullParser();
			parser.setInput(input, "UTF-8");
			return true;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	//查询或判断
	public boolean findElem() {
		return findElem(null);
	}
	public boolean findElem(String strTagName) {
		boolean bResult = false;
		if (parser == null)
			return bResult;
		try { 
			do {
				if (!moveToNextSibling()) //下一个
					return bResult; //失败
				if (strTagName == null) //随便一个元素标签
					break;
			} while (!strTagName.equalsIgnoreCase(parser.getName()));	
			bResult = true; //成功
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		return bResult;
	}
	//查询一个深层的元素 path="/key1/key2/subkey1/subkey2"
	public boolean beginFindElem(String path) {
		//"/Data/Data2"
		if (path == null || path.trim().length() == 0) 
			return false;
		int i;
		intoCount = 0;
		// Example "/Data/Data2" from the default depth: the leading slash enters (goDepth 2),
		// findElem("Data") matches a child of the root, the next slash enters again (goDepth 3)
		// and findElem("Data2") decides the result; a trailing slash leaves an empty name and
		// returns false, and after a failed step intoCount stays raised, so endFindElem is still
		// needed.
		for (;;) {
			i = path.indexOf('/');
			if (i == 0) {
				intoCount++;
				intoElem();
				path = path.substring(1);
			}else if (i == -1) {
				if ((path != null && path.trim().length() > 0))//判断元素是否存在
					return findElem(path);
				break;
			}
			else {
				String s = path.substring(0, i);
				if (!findElem(s))
					return false;
				path = path.substring(i);
			}
		}
		return false;
	}
	public void endFindElem() {
		while (intoCount > 0) {
			outOfElem();
			intoCount--;
		}
	}
	
	private boolean moveToNextSibling() {
		if(parser == null) 
			return false;
		try {
			if (onChild) {
				onChild = false;
				if (parser.getEventType() == XmlPullParser.START_TAG && parser.getDepth() == goDepth)
					return true;
			}
			int evtType;
			while ((evtType = parser.next()) != XmlPullParser.END_DOCUMENT) {
				switch (evtType) {
				case XmlPullParser.START_TAG:
					// 开始元素事件
					if (parser.getDepth() == goDepth)
						return true;
					// A shallower start or end tag means the parent has closed, so the sibling
					// search stops there.
					if (parser.getDepth() > 0 && parser.getDepth() < goDepth)
						return false;
					break;
				case XmlPullParser.END_TAG:
					if (parser.getDepth() > 0 && parser.getDepth() < goDepth)
						return false;
					break;
				default:
					break;
				}
			}
			return false;
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean intoElem() {
		goDepth++;
		return true;
	}
	
	public boolean outOfElem() {
		goDepth--;
		return true;
	}
	
	public boolean hasChildren() {
		if(parser == null) 
			return false;
		try{
			int evtType = parser.getEventType();
			while (evtType != XmlPullParser.END_DOCUMENT) {
				switch (evtType) {
				case XmlPullParser.START_TAG:
					// 开始元素事件
					if (parser.getDepth() == goDepth + 1) {
						onChild = true;
						return true;
					}
					if (parser.getDepth() > 0 && parser.getDepth() < goDepth) {
						return false;
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getDepth() > 0 && parser.getDepth() <= goDepth)
						return false;
					break;
				default:
					break;
				}
				evtType = parser.next();
			}
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return false;
	}
	
	public String geTagName() {
		if(parser != null) {
			return parser.getName();
		}
		return "";
	}
	
	public String getAttr(String name) {
		if(parser != null) {
			return parser.getAttributeValue("", name);
		}
		return "";
	}
	
	public void disponse() {
		try {
			parser = null;
		}catch(Exception e) {}
		if (stringReader != null) {
			try {
				stringReader.close();
			}catch(Exception e) {}
		}
	}
	
}
