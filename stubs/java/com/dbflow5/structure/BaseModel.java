// Stand-in for DBFlow 5's BaseModel: base class of a table's model.
package com.dbflow5.structure;

public abstract class BaseModel {
}
