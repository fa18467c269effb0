/*
 * Pairs a Class with a name as a key in which equals and hashCode both compare the two final
 * fields, treating null as equal to null.
 */
package com.app.sdk;

public class ClassNameKey
{
   public final  Class<?> clazz;
   public final  String name;
   
   public       ClassNameKey(Class<?> clazz,String name)
   {
       this.clazz=clazz;
       this.name=name;
   }

  public Class<?> getClazz()
  {
	return this.clazz;
    }

    public String getName()
    {
	return this.name;
    }

    @Override
    public boolean equals(Object object) 
    {
	if (this == object)
	    return true;
	if (object == null)
	    return false;
	// Exact class comparison, so a subclass instance never equals a ClassNameKey even with the
	// same fields.
	if (getClass() != object.getClass())
	    return false;
	ClassNameKey other = (ClassNameKey) object;
	if (clazz == null) 
	{
	    if (other.clazz != null)
		return false;
	    } 
	else if (!clazz.equals(other.clazz))
	    {
		return false;
	     }
	    if (name == null) 
	    {
		if (other.name != null)
		    return false;
	    } 
	   else if (!name.equals(other.name))
	      {
		return false;
	     }
		   return true;
    }

   @Override
  public int hashCode() {
	final int prime = 31;
	int result = 1;
	// Mixes the same two fields that equals compares, so equal keys hash alike.
	result = prime * result + ((clazz == null) ? 0 : clazz.hashCode());
	result = prime * result + ((name == null) ? 0 : name.hashCode());
	return result;
    }

}
